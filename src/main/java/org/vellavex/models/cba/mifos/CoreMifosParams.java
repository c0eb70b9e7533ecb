package org.vellavex.models.cba.mifos;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * The fields a core-banking write carries. dateFormat is the pattern of
 * CoreBankingOperations.getMifosDate.
 */
@Getter
@Setter
public class CoreMifosParams {
    private String locale = "en";
    private String dateFormat = "dd MMMM yyyy";
    private String transactionDate;
    private BigDecimal transactionAmount;
}
