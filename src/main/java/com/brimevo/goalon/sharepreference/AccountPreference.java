/*
 * Provides the single shared preference store named "account_preference". It is created lazily
 * under a class lock, with a second null test inside the lock. Clearing it resets only the account
 * group, which holds ACCOUNT_MODEL_CONFIG.
 */
package com.brimevo.goalon.sharepreference;

import com.cyvirel.quick.storage.persist.spf.PreferenceKey;
import com.cyvirel.quick.storage.spf.BaseSharedPreference;

/**
 * 账号信息
 */
public class AccountPreference extends BaseSharedPreference {

    private static AccountPreference mInstance;

    public static AccountPreference getInstance() {
        if (mInstance == null) {
            synchronized (AccountPreference.class) {
                if (mInstance == null) {
                    mInstance = new AccountPreference();
                }
            }
        }
        return mInstance;
    }

    private AccountPreference() {

    }

    @Override
    protected String getName() {
        return "account_preference";
    }

    @Override
    protected PreferenceKey[] getAllkeyWhenClean() {
        // A new KeyGroup is built on each call, so a fresh array is returned every time.
        return new AppPrefKey.KeyGroup().AccountGroup;
    }
}
