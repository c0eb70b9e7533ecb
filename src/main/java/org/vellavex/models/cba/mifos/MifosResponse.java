/*
 * Result of an account-details read: a success flag and the raw summary map.
 */
package org.vellavex.models.cba.mifos;

import java.util.HashMap;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class MifosResponse {
    private boolean success;
    private HashMap summary;
}
