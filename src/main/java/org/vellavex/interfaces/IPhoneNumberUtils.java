/*
 * Contract for checking a phone number and naming its network, with an optional country.
 */
package org.vellavex.interfaces;

import org.vellavex.enums.CountryEnum;

public interface IPhoneNumberUtils {
    boolean isValid(String phoneNumber, CountryEnum... country);
    String networkProvider(String phoneNumber, CountryEnum... country);
}
