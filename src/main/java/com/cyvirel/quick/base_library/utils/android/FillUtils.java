/*
 * Fills a TextView from a string that may be null, so callers need no null check.
 */
package com.cyvirel.quick.base_library.utils.android;

import android.widget.TextView;

public final class FillUtils {

    private FillUtils() {
    }

    /**
     * A null string empties the view.
     */
    public static void fillStr2TextView(TextView textView, String str) {
        textView.setText(str == null ? "" : str);
    }
}
