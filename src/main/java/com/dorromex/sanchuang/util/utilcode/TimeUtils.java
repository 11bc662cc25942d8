/*
 * Formats dates and builds the start and end instants of a calendar month in the default time
 * zone.
 */
package com.dorromex.sanchuang.util.utilcode;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /** 00:00:00.000 on the first day of the month (month 1-12). */
    public static Date getSupportBeginDayofMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear resets every field, including milliseconds, so the result has no leftover time
        // from now.
        cal.clear();
        // Calendar months start at 0, so the 1-12 month given is shifted down by one.
        cal.set(year, month - 1, 1, 0, 0, 0);
        return cal.getTime();
    }

    /** 23:59:59.999 on the last day of the month (month 1-12). */
    public static Date getSupportEndDayofMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1, 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 999);
        // The day is set only after year and month are fixed, so getActualMaximum gives that
        // month's length; month 4 ends on day 30.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }
}
