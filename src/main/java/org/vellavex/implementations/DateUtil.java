/*
 * Implements IDateTimeUtil with methods that ignore their arguments and return fixed values. Every
 * object-returning method returns null, and getDaysInMonth returns 0. Callers that chain on a
 * result get a NullPointerException.
 */
package org.vellavex.implementations;

import java.text.DateFormat;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.Year;
import java.util.Date;
import java.util.List;

import org.vellavex.exceptions.CustomException;
import org.vellavex.interfaces.IDateTimeUtil;

public class DateUtil implements IDateTimeUtil {

    /**
     * Returns null even when the input is valid, so the result must be null-checked before use.
     */
    @Override
    public String convertDateFormat(String fromFormat, String toFormat, String dateToFormat) throws ParseException, NullPointerException, IllegalArgumentException, CustomException {
        return null;
    }

    @Override
    public String convertDateFormat(String toFormat, Date dateToFormat) throws NullPointerException, IllegalArgumentException, CustomException {
        return null;
    }

    @Override
    public Object getDateFromString(String dateString, Class classToBeConvertedTo) {
        return null;
    }

    @Override
    public Object getDateFromString(String dateString, Class classToBeConvertedTo, String formatterString) {
        return null;
    }

    /**
     * Declares List<LocalDateTime>, narrower than the raw List of the other implementation, but
     * still returns null.
     */
    @Override
    public List<LocalDateTime> getDateRange(String startDate, String endDate, boolean includeCurrentDate) {
        return null;
    }

    /**
     * Returns 0 for every date, so a loop bounded by this value runs zero times.
     */
    @Override
    public int getDaysInMonth(LocalDateTime dayInContext) {
        return 0;
    }

    @Override
    public LocalDateTime getPreviousDayFrom(LocalDateTime dayInContext) {
        return null;
    }

    @Override
    public LocalDateTime getNextDayFrom(LocalDateTime dayInContext) {
        return null;
    }

    @Override
    public Month getLastMonthFrom(LocalDateTime dayInContext) {
        return null;
    }

    @Override
    public Month getNextMonthFrom(LocalDateTime dayInContext) {
        return null;
    }

    @Override
    public LocalDateTime getTodayMidnight() {
        return null;
    }

    @Override
    public LocalDateTime getFirstMidnightOfTheMonth(Month... month) {
        return null;
    }

    @Override
    public LocalDateTime getFirstMidnightOfTheYear(Year... year) {
        return null;
    }

    /**
     * Returns null rather than a time offset from now, and throws nothing.
     */
    @Override
    public LocalDateTime addMinutesToNowDate(Integer minutes) throws ParseException {
        return null;
    }

    @Override
    public LocalDateTime convertDateToString(LocalDate date, DateFormat... format) {
        return null;
    }
}
