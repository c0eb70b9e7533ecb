/*
 * Maps environment names to Redis database indexes: development 3, production 4, staging 5.
 */
package org.vellavex.enums;

import java.util.Arrays;
import java.util.Optional;

public enum RedisEnvironment {
    DEVELOPMENT(3),PRODUCTION(4),STAGING(5);

    final int dbIndex;

    /**
     * Case-insensitive lookup by constant name: "staging" finds STAGING; unknown or null text
     * gives an empty Optional.
     */
    public static Optional<RedisEnvironment> getInstance(String value) {
        return Arrays.stream(RedisEnvironment.values())
                .filter(redisEnvironment -> redisEnvironment.name().equalsIgnoreCase(value))
                .findFirst();
    }

    public int getDbIndex() {
        return dbIndex;
    }

    RedisEnvironment(int dbIndex) {
        this.dbIndex = dbIndex;
    }
}
