/*
 * Jackson model of a client's tier verification state: one TierStatus each for BVN, address, video
 * and employment details, a list of them for identities, and a free-text next-step message. Null
 * fields are left out of the output, and the others are written in the fixed order listed below.
 */
package org.vellavex.models.cba.mifos.lookup;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
@Data
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"bvn",
        "identities",
        "address",
        "nextStepMessage",
        "video",
        "employmentDetails"
})
public class ClientTierInformationResponse {

    @JsonProperty("bvn")
    private TierStatus bvn;
    // Null by default, so it is omitted; an empty list would still be written.
    @JsonProperty("identities")
    private List<TierStatus> identities ;
    @JsonProperty("address")
    private TierStatus address;
    @JsonProperty("nextStepMessage")
    private String nextStepMessage;
    @JsonProperty("video")
    private TierStatus video;
    @JsonProperty("employmentDetails")
    private TierStatus employmentDetails;

}
