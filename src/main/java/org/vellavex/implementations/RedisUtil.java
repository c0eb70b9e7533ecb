/*
 * Stores and reads string values in Redis through a Spring RedisTemplate, prefixing each key with
 * the identifier given at construction. Both set and get go through buildKey, so the same key
 * under different identifiers maps to separate Redis entries.
 */
package org.vellavex.implementations;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.validation.constraints.NotBlank;

import org.springframework.data.redis.core.RedisTemplate;
import org.vellavex.interfaces.IRedisUtil;

public class RedisUtil implements IRedisUtil {

    private RedisTemplate redisTemplate;
    private String uniqueIdentifier;

    public RedisUtil(RedisTemplate redisTemplate, @NotBlank String uniqueIdentifier){
        this.redisTemplate = redisTemplate;
        this.uniqueIdentifier = uniqueIdentifier;
    }

    @Override
    public boolean set(String key, String value) {
        redisTemplate.opsForValue().set(buildKey(key), value);
        // Reports true whenever the template call returns without throwing.
        return true;
    }

    @Override
    public String get(String key) {
        Object value = redisTemplate.opsForValue().get(buildKey(key));
        // A missing key yields an empty string rather than null; any stored object is turned into
        // text with String.valueOf.
        return Objects.nonNull(value) ? String.valueOf(value): "";
    }

    @Override
    public <T> T get(String key, ObjectMapper objectMapper) {
        return null;
    }

    @Override
    public boolean setWithExpiry(String key, long expiryTimeInMs) {
        return false;
    }

    @Override
    public boolean setWithExpiry(String key, long expiryTime, TimeUnit timeUnit) {
        return false;
    }

    @Override
    public boolean clearByPrefix(String prefixVal) {
        return false;
    }

    private String buildKey(String key){
        // For example, identifier "svc" and key "user1" give "svc_user1".
        return String.format("%s%s%s", uniqueIdentifier, "_", key);
    }
}
