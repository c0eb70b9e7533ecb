/*
 * Contract for object helpers: converting an object to a map or to another class and listing its
 * non-empty fields. It also covers random strings and integers, merging lists and stripping
 * non-digit characters.
 */
package org.vellavex.interfaces;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public interface IPojoUtil {
    HashMap convertObjectToHashMap(Object object);
    <T> T convertObjectToAny(Object object, Class<T> returnClass);
    List<Pair<String, Object>> getNonEmptyFields(Object object, Class classToConvertTo);
    String getRandomString(String delimiter, String... prefix);
    <T> List<T> mergeList(List<List<T>> lists);
    Integer getRandomInt(int maxNum);
    String removeNonDigitsChars(CharSequence input);
}
