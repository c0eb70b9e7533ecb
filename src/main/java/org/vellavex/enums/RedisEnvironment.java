package org.vellavex.enums;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public enum RedisEnvironment {
    DEVELOPMENT(3),PRODUCTION(4),STAGING(5);

    final int dbIndex;

    public static Optional<RedisEnvironment> getInstance(String value) {
        List<RedisEnvironment> correspondingRedisEnv = Arrays.stream(RedisEnvironment.values())
                .filter(redisEnvironment -> redisEnvironment.name().equalsIgnoreCase(value))
                .collect(Collectors.toList());
        return correspondingRedisEnv.stream().findFirst();
    }

    public int getDbIndex() {
        return dbIndex;
    }

    RedisEnvironment(int dbIndex) {
        this.dbIndex = dbIndex;
    }
}
