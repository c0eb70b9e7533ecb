/*
 * Apart from groupListBy and CustomForEach, the IPojoUtil methods return null without using their
 * arguments. groupListBy groups objects by calling a getter found through reflection.
 * CustomForEach walks a stream through its spliterator so the consumer can stop it early.
 */
package org.vellavex.implementations;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Spliterator;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.tuple.Pair;
import org.vellavex.interfaces.IPojoUtil;

public class PojoUtil implements IPojoUtil {
    @Override
    public HashMap convertObjectToHashMap(Object object) {
        return null;
    }

    /**
     * Capitalises the first letter of groupBy and calls the public no-argument getter "get" +
     * name, so "status" calls getStatus(). An empty groupBy throws at substring before the list is
     * read. If the getter lookup or call fails, IllegalArgumentException is thrown. A getter that
     * returns null makes groupingBy throw NullPointerException.
     */
    public static <T> Map<Object, List<T>> groupListBy(List<T> listOfObjects, String groupBy) {
        groupBy = groupBy.substring(0, 1).toUpperCase().concat(groupBy.substring(1));
        String finalGroupBy = groupBy;

        return listOfObjects.stream().collect(Collectors.groupingBy(m -> {
            try {
                return m.getClass().getMethod("get".concat(finalGroupBy)).invoke(m);
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot group by " + finalGroupBy, e);
            }
        }));
    }

    @Override
    public <T> T convertObjectToAny(Object object, Class<T> returnClass) {
        return null;
    }

    @Override
    public List<Pair<String, Object>> getNonEmptyFields(Object object, Class classToConvertTo) {
        return null;
    }

    @Override
    public String getRandomString(String delimiter, String... prefix) {
        return null;
    }

    @Override
    public <T> List<T> mergeList(List<List<T>> lists) {
        return null;
    }

    @Override
    public Integer getRandomInt(int maxNum) {
        return null;
    }

    @Override
    public String removeNonDigitsChars(CharSequence input) {
        return null;
    }

    public static class CustomForEach {

        /**
         * Pulls one element per tryAdvance call. The loop ends when the stream is exhausted or
         * after the consumer calls breaker.stop(), so the element that called stop is fully
         * handled. The stream is consumed and can't be reused.
         */
        public static <T> void forEach(Stream<T> stream, BiConsumer<T, Breaker> consumer) {
            Spliterator<T> spliterator = stream.spliterator();
            boolean hadNext = true;
            Breaker breaker = new Breaker();

            while (hadNext && !breaker.get()) {
                hadNext = spliterator.tryAdvance(elem -> {
                    consumer.accept(elem, breaker);
                });
            }
        }

        /**
         * Each forEach call creates its own Breaker, so stopping one loop never affects another.
         * get() is package-private.
         */
        public static class Breaker {
            private boolean shouldBreak = false;

            public void stop() {
                shouldBreak = true;
            }

            boolean get() {
                return shouldBreak;
            }
        }
    }
}
