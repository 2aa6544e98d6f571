/*
 * Null-tolerant checks for activities, collections, maps, files, parameters and strings that
 * return true or false instead of throwing.
 */
package com.cyvirel.quick.base_library.utils.java;

import android.app.Activity;
import android.os.Build;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public final class CheckUtils {

    private CheckUtils() {
    }

    /**
     * True for null, a finishing activity, or (API 17+) a destroyed one.
     */
    public static boolean checkActivityIsDestory(Activity activity) {
        // The version check short-circuits, so isDestroyed is only called on API 17 and above.
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public static boolean checkCollectionIsEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean checkMapIsEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean checkFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * True when any parameter is null.
     */
    public static boolean checkParameterHasNull(Object... parameters) {
        // A null varargs array counts as having a null; a call with no arguments returns false.
        if (parameters == null) return true;
        for (Object parameter : parameters) {
            if (parameter == null) return true;
        }
        return false;
    }

    /**
     * True when any string is null or empty.
     */
    public static boolean checkStrHasEmpty(String... strs) {
        if (strs == null) return true;
        for (String str : strs) {
            // Stops at the first null or empty string, so ("a", "") returns true on its second
            // item.
            if (str == null || str.length() == 0) return true;
        }
        return false;
    }
}
