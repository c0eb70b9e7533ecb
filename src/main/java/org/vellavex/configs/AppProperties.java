package org.vellavex.configs;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Data
@Builder
public class AppProperties {
    private  CbaOperations cbaOperations;

    @Data
    public static class CbaOperations {
        private String cbaUrl;
        private String fineractPlatformTenantId;
        private String concatenatedBasicAuthCredentials;
    }



}
