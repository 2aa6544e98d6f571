package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics kit of the Fabric crash-report service (com.crashlytics.android:crashlytics),
 * which no registry serves. Reports nothing: it only logs what it is given.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable e) {
        Log.w(TAG, "logException", e);
    }

    public static void setUserIdentifier(String userIdentifier) {
        Log.i(TAG, "setUserIdentifier: " + userIdentifier);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, "setString: " + key + " = " + value);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
