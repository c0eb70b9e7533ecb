/*
 * Declares a key-value store contract for string values, Jackson-mapped reads, key timeouts, and
 * removing every key sharing a prefix.
 */
package org.vellavex.interfaces;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

public interface IRedisUtil {
    boolean set(String key, String value);
    String get(String key);
    <T> T get(String key, ObjectMapper mapper);
    /**
     * Takes no value, only a key and a timeout.
     */
    boolean setWithExpiry(String key,long timeOutSeconds);
    boolean setWithExpiry(String key, long timeout, TimeUnit timeUnit);
    boolean clearByPrefix(String prefix);
}
