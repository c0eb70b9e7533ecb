/*
 * The single status string of a tier; a null status is left out of the serialized JSON.
 */
package org.vellavex.models.cba.mifos.lookup;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TierStatus {

    @JsonProperty("status")
    private String status;
}
