/*
 * Logcat wrappers that log only while isDebug is true, and that format the message only when
 * arguments are given.
 */
package com.cyvirel.quick.base_library.utils.android;

public class Log {

    /**
     * A static flag shared by every caller; it is off by default, so nothing is logged until
     * init(true) is called.
     */
    public static boolean isDebug = false;

    /**
     * Called by ContextHolder.initDebug with the app's debug flag.
     */
    public static void init(boolean debug) {
        isDebug = debug;
    }

    public static final void v(String tag, String fromat, Object... value) {
        if (isDebug) {
            // With no arguments the text is logged unformatted, so a literal % in a plain message
            // does not make String.format throw.
            android.util.Log.v(tag, null != value && value.length > 0 ? String.format(fromat, value) : fromat);
        }
    }

    public static final void d(String tag, String fromat, Object... value) {
        if (isDebug) {
            android.util.Log.d(tag, null != value && value.length > 0 ? String.format(fromat, value) : fromat);
        }
    }

    public static final void i(String tag, String fromat, Object... value) {
        if (isDebug) {
            android.util.Log.i(tag, null != value && value.length > 0 ? String.format(fromat, value) : fromat);
        }
    }

    public static final void w(String tag, String fromat, Object... value) {
        if (isDebug) {
            android.util.Log.w(tag, null != value && value.length > 0 ? String.format(fromat, value) : fromat);
        }
    }

    public static final void e(String tag, String fromat, Object... value) {
        if (isDebug) {
            android.util.Log.e(tag, null != value && value.length > 0 ? String.format(fromat, value) : fromat);
        }
    }
}
