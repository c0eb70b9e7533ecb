/*
 * Validates Nigerian phone numbers against two precompiled regexes, when no country or NG is
 * given. Any other country makes isValid return false. networkProvider always returns an empty
 * string.
 */
package org.vellavex.implementations;

import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.vellavex.enums.CountryEnum;
import org.vellavex.interfaces.IPhoneNumberUtils;

public class PhoneNumberUtils implements IPhoneNumberUtils {
    /**
     * matches() needs the whole string to fit the pattern. "0" plus ten digits is eleven
     * characters, and any spaces, dashes or extra digits fail.
     */
    static Pattern startsWith0pattern = Pattern.compile("0[\\d]{10}");
    /**
     * Accepts 234 or +234 followed by exactly ten digits, that is 13 or 14 characters.
     */
    static Pattern startsWith234pattern = Pattern.compile("234[\\d]{10}|\\+234[\\d]{10}");

    @Override
    public boolean isValid(String phoneNumber, CountryEnum... country) {
        if (country.length == 0 || ArrayUtils.contains(country, CountryEnum.NG)) {
            return isNgValid(phoneNumber);
        }
        return false;
    }

    @Override
    public String networkProvider(String phoneNumber, CountryEnum... country) {
        return "";
    }

    private boolean isNgValid(String phoneNo) {
        // The blank check runs first, so a null number is rejected before it reaches a matcher.
        return StringUtils.isNotBlank(phoneNo) && (startsWith234(phoneNo) || startsWith0(phoneNo));
    }

    private boolean startsWith234(String phoneNumber) {
        return startsWith234pattern.matcher(phoneNumber).matches();
    }

    private boolean startsWith0(String phoneNumber) {
        return startsWith0pattern.matcher(phoneNumber).matches();
    }
}
