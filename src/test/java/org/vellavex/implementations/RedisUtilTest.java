/*
 * Integration test of RedisUtil against a live Redis, using the development environment's database
 * index. It checks that set stores the value under the identifier, an underscore and the key, that
 * get reads it back, and that a missing key reads as an empty string. The key is deleted and the
 * connection factory destroyed in finally, so a failed assertion leaves neither behind.
 */
package org.vellavex.implementations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.vellavex.enums.RedisEnvironment;

/**
 * Needs a Redis server on 127.0.0.1:6379; .ci/run starts one.
 */
class RedisUtilTest {

    @Test
    void setThenGetUsesTheIdentifierPrefix() {
        RedisStandaloneConfiguration configuration = new RedisStandaloneConfiguration("127.0.0.1", 6379);
        configuration.setDatabase(RedisEnvironment.getInstance("development").get().getDbIndex());
        LettuceConnectionFactory factory = new LettuceConnectionFactory(configuration);
        // The factory is built outside a Spring context, so afterPropertiesSet has to be called by
        // hand before the template can connect.
        factory.afterPropertiesSet();
        StringRedisTemplate template = new StringRedisTemplate(factory);
        try {
            RedisUtil redisUtil = new RedisUtil(template, "vellavex-test");
            assertTrue(redisUtil.set("greeting", "hello"));
            assertEquals("hello", redisUtil.get("greeting"));
            assertEquals("hello", template.opsForValue().get("vellavex-test_greeting"));
            assertEquals("", redisUtil.get("never-set"));
        } finally {
            template.delete("vellavex-test_greeting");
            factory.destroy();
        }
    }
}
