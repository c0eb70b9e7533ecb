/*
 * Groups a client id, product id and submission date with the fields inherited from
 * CoreMifosParams, all through Lombok-generated members.
 */
package org.vellavex.models.cba.mifos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CBACreateAccountRequest extends CoreMifosParams {
    private String clientId;
    private String productId;
    private String submittedOnDate;
}
