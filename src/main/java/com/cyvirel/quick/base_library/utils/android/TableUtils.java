package com.cyvirel.quick.base_library.utils.android;

import android.database.Cursor;

public final class TableUtils {

    private TableUtils() {
    }

    /**
     * Accepts null and an already closed cursor.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
