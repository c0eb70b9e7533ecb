/*
 * Contract for date and time helpers. They rewrite a date string from one pattern to another or
 * format a Date, parse strings into a requested date class, list the days in a range, and step to
 * neighbouring days and months, midnights and minute offsets. The format conversions declare
 * CustomException for bad input. The varargs month, year and format parameters may be left empty.
 */
package org.vellavex.interfaces;

import java.text.DateFormat;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.Year;
import java.util.Date;
import java.util.List;

import org.vellavex.exceptions.CustomException;

public interface IDateTimeUtil {
    String convertDateFormat(String fromFormat, String toFormat, String dateToFormat) throws ParseException, NullPointerException, IllegalArgumentException, CustomException;
    String convertDateFormat(String toFormat, Date dateToFormat) throws NullPointerException, IllegalArgumentException, CustomException;
    Object getDateFromString(String dateString, Class classToBeConvertedTo);
    Object getDateFromString(String dateString, Class classToBeConvertedTo, String formatterString);
    List getDateRange(String startDate, String endDate, boolean includeCurrentDate);
    int getDaysInMonth(LocalDateTime dayInContext);
    LocalDateTime getPreviousDayFrom(LocalDateTime dayInContext);
    LocalDateTime getNextDayFrom(LocalDateTime dayInContext);
    Month getLastMonthFrom(LocalDateTime dayInContext);
    Month getNextMonthFrom(LocalDateTime dayInContext);
    LocalDateTime getTodayMidnight();
    LocalDateTime getFirstMidnightOfTheMonth(Month... month);
    LocalDateTime getFirstMidnightOfTheYear(Year... year);
    LocalDateTime addMinutesToNowDate(Integer minutes) throws ParseException;
    LocalDateTime convertDateToString(LocalDate date, DateFormat... format);
}
