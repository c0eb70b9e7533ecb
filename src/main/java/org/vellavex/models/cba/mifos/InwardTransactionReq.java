/*
 * Groups a transaction id, account id, date and amount as strings.
 */
package org.vellavex.models.cba.mifos;

public class InwardTransactionReq {
    private String transactionId;
    private String accountId;
    private String transactionDate;
    private String amount;
}
