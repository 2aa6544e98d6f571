/*
 * Sets up process-wide state for the app: a shared ContextHolder, locale-wrapped contexts, crash
 * reporting through FabricUtils, a Gson-backed JsonUtils with custom adapters for Integer, int,
 * Double and double, log package filters, and the SessionManager singleton. The system calls
 * attachBaseContext before onCreate, so ContextHolder is first seeded with the raw base context
 * and debug flags and is then given the locale-wrapped application context in onCreate.
 */
package com.brimevo.goalon;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import com.brimevo.goalon.http.okhttp.DoubleEmptyStringAdapter;
import com.brimevo.goalon.http.okhttp.IntegerEmptyStringAdapter;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.utils.FabricUtils;
import com.brimevo.goalon.utils.LocaleUtils;
import com.google.gson.GsonBuilder;
import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.android.permission.PermissionsEnum;
import com.cyvirel.quick.base_library.utils.java.JsonUtils;

/**
 * APP 入口
 */
public class GoalonApplication extends MultiDexApplication {
    ContextHolder mContextHolder;
    SessionManager mSessionManager;

    /**
     * Builds a new three-entry array on each call, so a caller that changes it does not affect
     * later callers.
     */
    public static PermissionsEnum[] getRequiredPermissions() {
        return new PermissionsEnum[]{
                PermissionsEnum.ACCESS_FINE_LOCATION
                , PermissionsEnum.READ_PHONE_STATE
                , PermissionsEnum.WRITE_EXTERNAL_STORAGE
        };
    }

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so ContextHolder receives APPLICATION_ID and the DEBUG flag
        // here with the unwrapped base context; only the context passed to super is
        // locale-wrapped.
        mContextHolder = ContextHolder.getInstance().initContext(base).initDebug(BuildConfig.APPLICATION_ID,
                BuildConfig.DEBUG);
        super.attachBaseContext(LocaleUtils.setLocale(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Now that super.onCreate has run, ContextHolder gets the locale-wrapped application
        // context; the debug settings were given once in attachBaseContext.
        mContextHolder = ContextHolder.getInstance().initContext(LocaleUtils.setLocale(getApplicationContext()));

        // init fabric crash
        FabricUtils.init(this);

        // init JsonUtils
        JsonUtils.init(new GsonBuilder().setVersion(1.0)
                .registerTypeAdapter(Integer.class, new IntegerEmptyStringAdapter())
                .registerTypeAdapter(int.class, new IntegerEmptyStringAdapter())
                .registerTypeAdapter(double.class, new DoubleEmptyStringAdapter())
                .registerTypeAdapter(Double.class, new DoubleEmptyStringAdapter()));

        LogUtils.addUnLogoutPackage("base_library");
        LogUtils.addUnLogoutPackage("com.cyvirel.quick.storage");

        // Started last, after the context holder, crash reporting, JsonUtils and log filters above
        // are set up.
        mSessionManager = SessionManager.getInstance();
        mSessionManager.init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the chosen locale after each configuration change so application resources
        // keep following it.
        LocaleUtils.setLocale(this);
    }
}
