package com.cyvirel.quick.base_library.listener;

import android.content.Context;

/**
 * Told by ContextHolder when its context is first set, replaced or cleared.
 */
public interface ContextChangeListener {

    void contextChange(Context newContext, Context oldContext);

    void contextInit(Context context);

    void contextIsNull();
}
