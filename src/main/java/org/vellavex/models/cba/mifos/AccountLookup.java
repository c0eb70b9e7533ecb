/*
 * JSON shape of an account lookup reply: identity, status, contact and KYC details, limits, tier
 * information and balances. Each field is bound to the JSON key of the same name. Unknown keys are
 * ignored, so extra fields in a reply do not fail deserialization. A missing key leaves its field
 * null, and the boxed number types allow that.
 */
package org.vellavex.models.cba.mifos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.vellavex.models.cba.mifos.lookup.ClientTierInformationResponse;
import org.vellavex.models.cba.mifos.lookup.LevelLimitInfo;

@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountLookup {
    @JsonProperty("bvn")
    private String bvn;
    @JsonProperty("accountNo")
    private String accountNo;
    @JsonProperty("clientId")
    private Long clientId;
    @JsonProperty("savingId")
    private String savingId;
    @JsonProperty("accountName")
    private String accountName;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("status")
    private String status;
    /**
     * Boxed Boolean, so a reply without this key leaves it null rather than false.
     */
    @JsonProperty("exist")
    private Boolean exist;
    @JsonProperty("dateOfBirth")
    private String dateOfBirth;
    @JsonProperty("accountType")
    private String accountType;
    @JsonProperty("address")
    private String address;
    @JsonProperty("email")
    private String email;
    @JsonProperty("mobileNo")
    private String mobileNo;
    @JsonProperty("kycLevel")
    private String kycLevel;
    @JsonProperty("dailyWithdrawalLimit")
    private String dailyWithdrawalLimit;
    @JsonProperty("transactionLimit")
    private String transactionLimit;
    @JsonProperty("tierInfo")
    private ClientTierInformationResponse tierInfo;
    @JsonProperty("levelLimitInfo")
    private List<LevelLimitInfo> levelLimitInfo;
    /**
     * A reply without this key leaves it null, so unboxing it to a double would throw
     * NullPointerException.
     */
    @JsonProperty("availableBalance")
    private Double availableBalance;
    @JsonProperty("ledgerBalance")
    private Double ledgerBalance;
    @JsonProperty("subStatus")
    private Integer subStatus;
}
