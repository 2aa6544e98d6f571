/*
 * Formats epoch milliseconds or Joda DateTime values as text, and parses text back into DateTime,
 * using Joda patterns such as FROMATE_1 and FROMATE_2. Methods without a timeZone argument use
 * Joda's default zone, and all of them use the default locale.
 */
package com.brimevo.goalon.utils;

import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeFormatUtils {

    public static String FROMATE_1 = "yyyy/MM/dd HH:mm:ss";
    public static String FROMATE_2 = "MMM d,yyyy HH:mm";

    static {
        // Runs on first use of the class and changes process-wide defaults: the JVM locale becomes
        // US, so month names in FROMATE_2 come out in English, and Joda's default zone is fixed to
        // the JVM default time zone as it is at that moment.
        Locale.setDefault(Locale.US);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    public static String format(long time, String formatStr) {
        DateTime dateTime = new DateTime(time);
        DateTimeFormatter format = DateTimeFormat.forPattern(formatStr)
                .withZone(DateTimeZone.getDefault())
                .withLocale(Locale.getDefault());
        return dateTime.toString(format);
    }

    public static String format(long time, String formatStr, String timeZone) {
        DateTime dateTime = new DateTime(time);
        DateTimeFormatter format = DateTimeFormat.forPattern(formatStr)
                .withZone(DateTimeZone.forID(timeZone))
                .withLocale(Locale.getDefault());
        return dateTime.toString(format);
    }

    public static String format(DateTime dateTime, String formatStr) {
        DateTimeFormatter format = DateTimeFormat.forPattern(formatStr)
                .withZone(dateTime.getZone())
                .withLocale(Locale.getDefault());
        return dateTime.toString(format);
    }

    public static DateTime parse(String date, String formatStr) {
        DateTimeFormatter format = DateTimeFormat.forPattern(formatStr)
                .withZone(DateTimeZone.getDefault())
                .withLocale(Locale.getDefault());
        DateTime dateTime = DateTime.parse(date, format);
        return dateTime;
    }

    public static DateTime parse(String date, String formatStr, String timeZone) {
        DateTimeFormatter format = DateTimeFormat.forPattern(formatStr)
                .withZone(DateTimeZone.forID(timeZone))
                .withLocale(Locale.getDefault());
        return DateTime.parse(date, format);
    }

}
