/*
 * Compares with compareTo, which ignores scale, so 5.0 and 5.00 count as equal. Both bounds of
 * isBetween are inclusive.
 */
package org.vellavex.implementations;

import java.math.BigDecimal;

public class MoneyUtils {
    public static boolean isBetween(BigDecimal amount, BigDecimal lowerBound, BigDecimal upperBound) {
        return amount.compareTo(lowerBound) >= 0 && amount.compareTo(upperBound) <= 0;
    }

    public static boolean isAbove(BigDecimal amount, BigDecimal bigDecimal) {
        return amount.compareTo(bigDecimal) > 0;
    }
}
