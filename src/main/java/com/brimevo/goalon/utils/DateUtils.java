package com.brimevo.goalon.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers for the birthday pickers.
 */
public class DateUtils {

    /**
     * @param month 1-based (1 = January)
     * @return the number of days that month has in that year
     */
    public static int getDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return Calendar.DAY_OF_WEEK of the date, 1 (Sunday) to 7 (Saturday)
     */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String format(Date date, String pattern) {
        return TimeFormatUtils.format(date.getTime(), pattern);
    }
}
