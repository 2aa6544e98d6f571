package com.cyvirel.quick.base_library.utils.android;

import android.widget.Toast;

import com.cyvirel.quick.base_library.ContextHolder;

public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * A short toast on the application context, so Services can show one too.
     */
    public static void show(String msg) {
        Toast.makeText(ContextHolder.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
