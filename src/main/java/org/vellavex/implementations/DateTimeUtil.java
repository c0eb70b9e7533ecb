/*
 * Implements IDateTimeUtil, but only the two convertDateFormat methods do anything. Each builds
 * new SimpleDateFormat instances on every call, so no formatter state is shared between threads.
 * Null arguments, invalid patterns and unparseable text all become a CustomException whose message
 * has the underlying error appended. Every other interface method throws
 * UnsupportedOperationException with one shared message.
 */
package org.vellavex.implementations;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.Year;
import java.util.Date;
import java.util.List;

import org.vellavex.exceptions.CustomException;
import org.vellavex.interfaces.IDateTimeUtil;

public class DateTimeUtil implements IDateTimeUtil {

    /**
     * The message used by every unsupported method.
     */
    private static final String NOT_AVAILABLE = "Not supported yet.";

    /**
     * Reads dateToFormat with the fromFormat pattern and writes it out with toFormat. For example,
     * input read as dd/MM/yyyy comes back as yyyy-MM-dd with the same day, month and year.
     */
    @Override
    public String convertDateFormat(String fromFormat, String toFormat,
                                    String dateToFormat) throws ParseException, NullPointerException, IllegalArgumentException, CustomException {
        try {
            DateFormat originalFormat = new SimpleDateFormat(fromFormat);
            DateFormat targetFormat = new SimpleDateFormat(toFormat);
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over into the next unit instead of failing. parse(String) also accepts text that
            // merely begins with a match.
            Date date = originalFormat.parse(dateToFormat);
            return targetFormat.format(date);
        } catch (ParseException | NullPointerException | IllegalArgumentException ex) {
            // A null pattern or input raises NullPointerException, a malformed pattern raises
            // IllegalArgumentException, and unparseable text raises ParseException. All three
            // surface as CustomException.
            throw new CustomException("Wrong date format parsed - " + ex.getMessage());
        }
    }

    /**
     * Formats an existing Date with no parsing step, so only a null or a bad pattern can fail.
     */
    @Override
    public String convertDateFormat(String toFormat, Date dateToFormat) throws NullPointerException, IllegalArgumentException, CustomException {
        try {
            DateFormat targetFormat = new SimpleDateFormat(toFormat);
            return targetFormat.format(dateToFormat);
        } catch (NullPointerException | IllegalArgumentException ex) {
            throw new CustomException("Wrong date format parsed - " + ex.getMessage());
        }
    }

    /**
     * From here to the end, every method throws UnsupportedOperationException, whatever the
     * arguments.
     */
    @Override
    public Object getDateFromString(String dateString, Class classToBeConvertedTo) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public Object getDateFromString(String dateString, Class classToBeConvertedTo, String formatterString) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public List getDateRange(String startDate, String endDate, boolean includeCurrentDate) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public int getDaysInMonth(LocalDateTime dayInContext) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public LocalDateTime getPreviousDayFrom(LocalDateTime dayInContext) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public LocalDateTime getNextDayFrom(LocalDateTime dayInContext) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public Month getLastMonthFrom(LocalDateTime dayInContext) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public Month getNextMonthFrom(LocalDateTime dayInContext) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public LocalDateTime getTodayMidnight() {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public LocalDateTime getFirstMidnightOfTheMonth(Month... month) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public LocalDateTime getFirstMidnightOfTheYear(Year... year) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public LocalDateTime addMinutesToNowDate(Integer minutes) throws ParseException {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    @Override
    public LocalDateTime convertDateToString(LocalDate date, DateFormat... format) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }
}
