/*
 * Measures time from a value saved earlier with SystemClock.elapsedRealtime, unaffected by clock
 * changes.
 */
package com.cyvirel.quick.base_library.utils.java;

import android.os.SystemClock;

/**
 * Durations since a SystemClock.elapsedRealtime() reading.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getDurationMsec(long sinceElapsed) {
        return SystemClock.elapsedRealtime() - sinceElapsed;
    }

    public static long getDurationSecond(long sinceElapsed) {
        // Integer division truncates: 1999 ms gives 1.
        return getDurationMsec(sinceElapsed) / 1000;
    }
}
