package com.cyvirel.quick.base_library.utils.android;

import com.cyvirel.quick.base_library.utils.java.FileUtils;

/**
 * Default uncaught-exception handler: every crash is written to the day's crash file
 * (DirEnum.EXTERNAL_SD_CRASH). While catching, the crash stops there so the app is not killed;
 * otherwise it goes on to the system handler.
 */
public final class UnCrashHandlerUtils implements Thread.UncaughtExceptionHandler {

    private static UnCrashHandlerUtils mInstance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private boolean isCatchCrash;

    public static synchronized UnCrashHandlerUtils getInstance() {
        if (mInstance == null) {
            mInstance = new UnCrashHandlerUtils();
        }
        return mInstance;
    }

    private UnCrashHandlerUtils() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void catchCrash(boolean isCatchCrash) {
        this.isCatchCrash = isCatchCrash;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        FileUtils.writeExceptionToFile(throwable);
        LogUtils.logException(throwable);
        if (!isCatchCrash && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
