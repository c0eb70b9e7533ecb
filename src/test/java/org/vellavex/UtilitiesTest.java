/*
 * Unit tests for the standalone helpers, each calling one class with fixed inputs and no network.
 * They cover the entry point's printed line, date conversion, Nigerian phone validation, money
 * range checks, string fallbacks, grouping by a named property, a breakable forEach, Redis
 * environment lookup and fire-and-forget async wrappers. Only the first test touches global state:
 * it swaps System.out and restores it in finally, so later tests still print normally.
 */
package org.vellavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.vellavex.enums.CountryEnum;
import org.vellavex.enums.RedisEnvironment;
import org.vellavex.exceptions.CustomException;
import org.vellavex.implementations.DateTimeUtil;
import org.vellavex.implementations.MoneyUtils;
import org.vellavex.implementations.PhoneNumberUtils;
import org.vellavex.implementations.PojoUtil;
import org.vellavex.implementations.VStringUtils;
import org.vellavex.wrappers.VCompletableFuture;

class UtilitiesTest {

    @Test
    void mainPrintsTheWelcomeLine() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            App.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops the line separator that println adds, which differs between platforms.
        assertEquals("Welcome to the World of Utilities!", printed.toString().trim());
    }

    @Test
    void convertDateFormatRewritesTheDateOrFailsWithCustomException() throws Exception {
        DateTimeUtil util = new DateTimeUtil();
        assertEquals("2024-12-25", util.convertDateFormat("dd/MM/yyyy", "yyyy-MM-dd", "25/12/2024"));
        // GregorianCalendar months start at zero, so 11 is December.
        assertEquals("25/12/2024", util.convertDateFormat("dd/MM/yyyy", new GregorianCalendar(2024, 11, 25).getTime()));
        // A date that does not match the pattern surfaces as CustomException, not ParseException,
        // with a fixed message prefix.
        CustomException e = assertThrows(CustomException.class, () -> util.convertDateFormat("dd/MM/yyyy", "yyyy-MM-dd", "Christmas"));
        assertTrue(e.getMessage().startsWith("Wrong date format parsed - "));
        // A null Date is also turned into CustomException.
        assertThrows(CustomException.class, () -> util.convertDateFormat("dd/MM/yyyy", null));
    }

    @Test
    void isValidAcceptsNigerianNumbersOnly() {
        PhoneNumberUtils util = new PhoneNumberUtils();
        // Accepted forms are a local 0 followed by ten digits (11 characters), or 234, with or
        // without a leading +, followed by ten digits.
        assertTrue(util.isValid("08031234567"));
        assertTrue(util.isValid("2348031234567"));
        assertTrue(util.isValid("+2348031234567"));
        // One digit short, embedded spaces, a kept trunk 0 after 234, and null are all rejected
        // with false rather than an exception.
        assertFalse(util.isValid("0803123456"));
        assertFalse(util.isValid("0803 123 4567"));
        assertFalse(util.isValid("+23408031234567"));
        assertFalse(util.isValid(null));
        // Without a country the number is checked as Nigerian; UK rejects the same number.
        assertTrue(util.isValid("08031234567", CountryEnum.NG));
        assertFalse(util.isValid("08031234567", CountryEnum.UK));
    }

    @Test
    void moneyBoundsAreInclusiveAndAboveIsStrict() {
        // Comparison is by value, not scale: 10.00 equals TEN, so the lower bound is inclusive,
        // and so is the upper bound at exactly 20.
        assertTrue(MoneyUtils.isBetween(new BigDecimal("10.00"), BigDecimal.TEN, new BigDecimal("20")));
        assertTrue(MoneyUtils.isBetween(new BigDecimal("20"), BigDecimal.TEN, new BigDecimal("20")));
        assertFalse(MoneyUtils.isBetween(new BigDecimal("20.01"), BigDecimal.TEN, new BigDecimal("20")));
        assertFalse(MoneyUtils.isBetween(new BigDecimal("9.99"), BigDecimal.TEN, new BigDecimal("20")));
        // isAbove is strict: 10.0 equals TEN by value and is not above it.
        assertTrue(MoneyUtils.isAbove(new BigDecimal("10.01"), BigDecimal.TEN));
        assertFalse(MoneyUtils.isAbove(new BigDecimal("10.0"), BigDecimal.TEN));
    }

    @Test
    void ternaryCheckFallsBackOnNullOrBlank() {
        assertEquals("value", VStringUtils.ternaryCheck("value", "fallback"));
        assertEquals("fallback", VStringUtils.ternaryCheck(null, "fallback"));
        // Blank counts as missing, so a single space falls back.
        assertEquals("fallback", VStringUtils.ternaryCheck(" ", "fallback"));
        // A non-string value is returned as its string form.
        assertEquals("5", VStringUtils.ternaryCheck(5, "fallback"));
        String[] values = {"a", ""};
        // The array form reads one index: an empty element falls back, but index 2, past the end
        // of a two-element array, returns an empty string instead of the fallback.
        assertEquals("a", VStringUtils.ternaryCheck(values, 0, "fallback"));
        assertEquals("fallback", VStringUtils.ternaryCheck(values, 1, "fallback"));
        assertEquals("", VStringUtils.ternaryCheck(values, 2, "fallback"));
    }

    /**
     * groupListBy is given the property name status and reads it through this public getter.
     */
    public static class Item {
        private final String status;

        Item(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    @Test
    void groupListByGroupsOnTheNamedGetter() {
        Item a = new Item("open"), b = new Item("closed"), c = new Item("open");
        Map<Object, List<Item>> groups = PojoUtil.groupListBy(List.of(a, b, c), "status");
        // Each group keeps the input order, a before c.
        assertEquals(List.of(a, c), groups.get("open"));
        assertEquals(List.of(b), groups.get("closed"));
        // A property with no matching getter throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> PojoUtil.groupListBy(List.of(a, b, c), "missing"));
    }

    @Test
    void customForEachStopsAfterTheElementThatCalledStop() {
        List<Integer> seen = new ArrayList<>();
        // The element that calls stop is still handled, and iteration ends before the next one, so
        // 3 and 4 are never seen.
        PojoUtil.CustomForEach.forEach(Stream.of(1, 2, 3, 4), (n, breaker) -> {
            seen.add(n);
            if (n == 2) {
                breaker.stop();
            }
        });
        assertEquals(List.of(1, 2), seen);
        seen.clear();
        // Without stop, every element is visited.
        PojoUtil.CustomForEach.forEach(Stream.of(1, 2, 3), (n, breaker) -> seen.add(n));
        assertEquals(List.of(1, 2, 3), seen);
    }

    @Test
    void redisEnvironmentIsFoundByNameInAnyCase() {
        // Lookup ignores case and returns an Optional, so an unknown name gives empty instead of
        // throwing.
        assertEquals(Optional.of(RedisEnvironment.STAGING), RedisEnvironment.getInstance("staging"));
        // PRODUCTION maps to Redis database index 4.
        assertEquals(4, RedisEnvironment.getInstance("PRODUCTION").get().getDbIndex());
        assertEquals(Optional.empty(), RedisEnvironment.getInstance("test"));
    }

    @Test
    void asyncTasksRunAndFailuresDoNotReachTheCaller() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        // asyncSupply takes a task with no result, and its future completes with null once the
        // task has run.
        assertNull(VCompletableFuture.asyncSupply(() -> ran.set(true)).get(5, TimeUnit.SECONDS));
        assertTrue(ran.get());
        // A throwing task still completes with null, so the exception never reaches get.
        assertNull(VCompletableFuture.asyncSupply(() -> {
            throw new IllegalStateException("boom");
        }).get(5, TimeUnit.SECONDS));
        // asyncRun returns nothing to wait on, so a latch shows that the task ran; the 5-second
        // timeouts keep a stuck task from hanging the build.
        CountDownLatch latch = new CountDownLatch(1);
        VCompletableFuture.asyncRun(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }
}
