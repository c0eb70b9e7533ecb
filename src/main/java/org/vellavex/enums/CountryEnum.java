/*
 * Two country codes, NG and UK, as a closed set of constants.
 */
package org.vellavex.enums;

public enum CountryEnum {
    NG, UK
}
