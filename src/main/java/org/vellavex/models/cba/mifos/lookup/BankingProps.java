/*
 * Holds two endpoint settings, created through a Lombok builder and changeable afterwards through
 * setters.
 */
package org.vellavex.models.cba.mifos.lookup;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class BankingProps {
    private String lookupEndpoint;
    private String outwardTsqEndpoint;
}
