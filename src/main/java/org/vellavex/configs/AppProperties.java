/*
 * Holds the CbaOperations settings group with Lombok-generated accessors; outside this package
 * instances come only from builder(), since the all-args constructor is package-private.
 */
package org.vellavex.configs;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import org.vellavex.interfaces.ICoreBankingProps;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Data
@Builder
public class AppProperties {
    private  CbaOperations cbaOperations;

    @Data
    public static class CbaOperations implements ICoreBankingProps {
        private String cbaUrl;
        private String fineractPlatformTenantId;
        private String concatenatedBasicAuthCredentials;
        private String lookupUrl;
    }



}
