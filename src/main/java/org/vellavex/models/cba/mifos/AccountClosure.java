/*
 * Body of an account-close command: the account to close and its closing date string.
 */
package org.vellavex.models.cba.mifos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AccountClosure {
    private String accountId;
    private String closedOnDate;
}
