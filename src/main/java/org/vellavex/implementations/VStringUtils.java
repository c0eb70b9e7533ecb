/*
 * Static helpers that return a fallback when a value is null or blank.
 */
package org.vellavex.implementations;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.vellavex.interfaces.IStringUtils;

public class VStringUtils implements IStringUtils {
    public static String ternaryCheck(Object value, String fallbackValue) {
        // A non-blank value is returned as its toString().
        return Objects.nonNull(value) && StringUtils.isNotBlank(value.toString()) ? value.toString() : fallbackValue;
    }

    public static String ternaryCheck(String[] values, int index, String fallbackValue) {
        // An empty array or an index past the end returns "", not fallbackValue.
        return values.length == 0 || values.length <= index ? "" : ternaryCheck(values[index], fallbackValue);
    }
}
