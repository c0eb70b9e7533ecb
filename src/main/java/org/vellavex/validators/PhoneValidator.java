/*
 * Bean Validation check for ValidPhone-annotated strings, passing each value to a phone-number
 * utility that decides the result.
 */
package org.vellavex.validators;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

import org.vellavex.annotations.ValidPhone;
import org.vellavex.implementations.PhoneNumberUtils;
import org.vellavex.interfaces.IPhoneNumberUtils;

public class PhoneValidator implements ConstraintValidator<ValidPhone, String> {
    private final IPhoneNumberUtils iPhoneNumberUtils = new PhoneNumberUtils();
    public PhoneValidator() {
    }

    @Override
    public boolean isValid(String phoneNumber, ConstraintValidatorContext constraintValidatorContext) {
        // The utility's answer is returned unchanged, so null handling is decided there.
        return iPhoneNumberUtils.isValid(phoneNumber);
    }
}
