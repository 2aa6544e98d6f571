package com.cyvirel.quick.base_library.utils.android;

import android.os.Build;

public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * Android 6.0 (API 23) and later, where permissions are asked at run time.
     */
    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
