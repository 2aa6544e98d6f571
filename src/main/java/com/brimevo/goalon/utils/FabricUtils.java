/*
 * Thin static wrappers over the Crashlytics API: init registers the Crashlytics kit with Fabric
 * for the application, and the other methods forward exceptions, log lines, the user identifier
 * and string key-value pairs to Crashlytics.
 */
package com.brimevo.goalon.utils;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class FabricUtils {

    public static void init(Application application) {

        Fabric.with(application, new Crashlytics());
    }

    public static void logException(Throwable e) {
        Crashlytics.logException(e);
    }

    public static void setUserIdentifier(String userIdentifier) {
        Crashlytics.setUserIdentifier(userIdentifier);
    }

    public static void addParameters(String key, String value) {
        Crashlytics.setString(key, value);
    }

    public static void log(String msg) {
        Crashlytics.log(msg);
    }
}
