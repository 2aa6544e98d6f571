/*
 * Formats a Date with a Joda-Time pattern in the default time zone, as FileUtils does for file
 * names.
 */
package com.cyvirel.quick.base_library.utils.java;

import org.joda.time.DateTime;

import java.util.Date;

public final class JodaFormatUtils {

    private JodaFormatUtils() {
    }

    /**
     * pattern in Joda form, e.g. "yyyy-MM-dd".
     */
    public static String formatDate(Date date, String pattern) {
        return new DateTime(date).toString(pattern);
    }
}
