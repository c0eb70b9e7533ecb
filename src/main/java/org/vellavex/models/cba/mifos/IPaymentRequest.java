/*
 * What a payment request exposes: its reference, account id and JSON form.
 */
package org.vellavex.models.cba.mifos;

public interface IPaymentRequest {
    String getReference();
    String toJsonString();
    String getAccountId();
}
