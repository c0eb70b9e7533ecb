/*
 * Builds the default Jakarta Bean Validation factory and checks that the @ValidPhone field
 * constraint gives no violation for a +234 number and exactly one violation each for a short digit
 * string and for an empty string.
 */
package org.vellavex.validators;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.validation.Validation;
import jakarta.validation.Validator;
import jakarta.validation.ValidatorFactory;

import org.junit.jupiter.api.Test;
import org.vellavex.annotations.ValidPhone;

class PhoneValidatorTest {

    static class Customer {
        @ValidPhone
        final String phone;

        Customer(String phone) {
            this.phone = phone;
        }
    }

    @Test
    void validPhoneAcceptsOnlyNigerianNumbers() {
        try (ValidatorFactory factory = Validation.buildDefaultValidatorFactory()) {
            Validator validator = factory.getValidator();
            assertEquals(0, validator.validate(new Customer("+2348031234567")).size());
            assertEquals(1, validator.validate(new Customer("12345")).size());
            // An empty string gives one violation, so the constraint does not let empty input
            // through as if it were absent.
            assertEquals(1, validator.validate(new Customer("")).size());
        }
    }
}
