/*
 * Carries the details of a money movement between two accounts: source and destination account,
 * client and office ids, plus remarks, receipt, routing and description text. Lombok generates its
 * accessors and Jackson omits null fields when writing it. As an IPaymentRequest it reports the
 * destination account as its account id.
 */
package org.vellavex.models.cba.mifos;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MifosCreditRequest extends CoreMifosParams implements IPaymentRequest {
    private String remarks;
    private String transactionBrandName;
    private String category ="1";
    private String receiptNumber;
    private String routingCode ;
    /**
     * A primitive, so NON_NULL never drops it and it is written as true unless set false.
     */
    private boolean dupCheck = true;
    private String transferDescription;
    private String fromAccountType;
    private String toAccountType;
    private String fromAccountId;
    private String toAccountId;
    private String fromClientId;
    private String toClientId;
    /**
     * Both office ids, like category, default to "1", so they are written out unless changed or
     * nulled.
     */
    private String fromOfficeId = "1";
    private String toOfficeId = "1";

    @Override
    public String getReference() {
        return null;
    }

    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public String getAccountId() {
        return this.toAccountId;
    }
}
