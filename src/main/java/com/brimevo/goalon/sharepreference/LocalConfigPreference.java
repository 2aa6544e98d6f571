/*
 * Provides the single shared preference store named "local_config_preference". It is created
 * lazily under a class lock, with a second null test inside the lock. Clearing it resets the six
 * level-1 keys listed in LocalGroup.
 */
package com.brimevo.goalon.sharepreference;

import com.cyvirel.quick.storage.persist.spf.PreferenceKey;
import com.cyvirel.quick.storage.spf.BaseSharedPreference;

/**
 * 本地配置信息
 */
public class LocalConfigPreference extends BaseSharedPreference {

    private static LocalConfigPreference mInstance;

    public static LocalConfigPreference getInstance() {
        if (mInstance == null) {
            synchronized (LocalConfigPreference.class) {
                if (mInstance == null) {
                    mInstance = new LocalConfigPreference();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected String getName() {
        return "local_config_preference";
    }

    @Override
    protected PreferenceKey[] getAllkeyWhenClean() {
        // A fresh KeyGroup is built on each call, so the array is never shared between callers.
        return new AppPrefKey.KeyGroup().LocalGroup;
    }
}
