/*
 * Holds a client's identity, personal, address and contact details with client and product ids as
 * plain strings. Lombok generates accessors, equals, hashCode, constructors and a builder, and
 * Jackson drops unknown JSON properties instead of failing.
 */
package org.vellavex.models.cba.mifos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CBACreateClientRequest {
    String bvn;

    String dob;

    String firstname;

    String lastname;

    String middlename;

    String address;

    String gender;

    String maritalStatus;

    String employmentStatus;

    String stateOfOrigin;

    String stateOfResidence;

    String lga;

    String city;

    String email;

    String mobile;

    String clientId;

    String productId;
}
