/*
 * Jackson model pairing a level with its single-transaction and daily withdrawal limits, omitting
 * null fields and writing the rest in a fixed order.
 */
package org.vellavex.models.cba.mifos.lookup;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import lombok.Data;
import lombok.ToString;

@ToString

@Data

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "level",
        "singleTransactionLimit",
        "dailyWithdrawalLimit"
})
public class LevelLimitInfo {

    @JsonProperty("level")
    private String level;
    // Limits are held as strings, so nothing here parses them or checks their range.
    @JsonProperty("singleTransactionLimit")
    private String singleTransactionLimit;
    @JsonProperty("dailyWithdrawalLimit")
    private String dailyWithdrawalLimit;


}
