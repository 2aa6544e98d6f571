/*
 * Keeps one process-wide Context in a lazily created singleton and reports changes to it through
 * an optional listener. initDebug also pushes the debug flag and application id into both log
 * helpers. The listener must be set before initContext for its callbacks to fire.
 */
package com.cyvirel.quick.base_library;

import android.content.Context;

import com.cyvirel.quick.base_library.listener.ContextChangeListener;
import com.cyvirel.quick.base_library.utils.android.Log;
import com.cyvirel.quick.base_library.utils.android.LogUtils;

/**
 * context管理类，可用于存储或者获取context对象，用在其他库使用应用上下文
 */

public class ContextHolder {

    public static boolean DEBUG = false;
    public static String APPLICATION_ID = "com.cyvirel.quick.base_library";
    private Context mContext;
    private boolean isFirst = true;
    private ContextChangeListener mContextChangeListener;

    public static ContextHolder getInstance() {
        return HolderClass.instance;
    }

    /**
     * 初始化application id
     */
    public ContextHolder initDebug(String ApplicationId, boolean isDebug) {
        APPLICATION_ID = ApplicationId;
        DEBUG = isDebug;
        LogUtils.init(APPLICATION_ID, DEBUG);
        Log.init(isDebug);
        return this;
    }

    /**
     * The change and first-init checks compare against the old value, so they must run before it
     * is overwritten. contextInit fires at most once, and only if a listener is set when the first
     * non-null context arrives, because isFirst is cleared only inside that branch. Passing null
     * reports contextIsNull.
     */
    public ContextHolder initContext(Context context) {
        if (mContext != null && context != null && mContext != context && mContextChangeListener != null) {
            mContextChangeListener.contextChange(context, mContext);
        }
        if (isFirst && mContext == null && context != null && mContextChangeListener != null) {
            mContextChangeListener.contextInit(context);
            isFirst = false;
        }
        mContext = context;
        if (mContext == null && mContextChangeListener != null) {
            mContextChangeListener.contextIsNull();
        }
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public ContextHolder setContextChangeListener(ContextChangeListener contextChangeListener) {
        this.mContextChangeListener = contextChangeListener;
        return this;
    }

    private static class HolderClass {
        private static final ContextHolder instance = new ContextHolder();
    }
}
