/*
 * Routes every preference read and write to the store that owns the key, chosen by the key's
 * level. SpfManager itself is a lazily created singleton. getValue and setValue both resolve the
 * store first and then delegate the call to it.
 */
package com.brimevo.goalon.sharepreference;

import android.support.annotation.NonNull;

import com.cyvirel.quick.storage.persist.spf.PreferenceKey;
import com.cyvirel.quick.storage.persist.spf.PreferenceManager;
import com.cyvirel.quick.storage.spf.BaseSharedPreference;

public class SpfManager extends PreferenceManager {

    private static SpfManager mInstance;

    public static SpfManager getInstance() {
        if (mInstance == null) {
            synchronized (SpfManager.class) {
                if (mInstance == null) {
                    mInstance = new SpfManager();
                }
            }
        }
        return mInstance;
    }

    private SpfManager() {
    }

    @Override
    public BaseSharedPreference getSharedPreference(PreferenceKey key) {
        // Because of the cast, every key passed in must be an AppPrefKey, or a ClassCastException
        // is thrown.
        AppPrefKey spfKey = (AppPrefKey) key;
        // 0: account preferences, 1: local config preferences
        if (spfKey.getLevel() == 0) {
            return AccountPreference.getInstance();
        } else if (spfKey.getLevel() == 1){
            return LocalConfigPreference.getInstance();
        }
        // A level other than 0 or 1 has no store and gives null.
        return null;
    }

    @Override
    public <T> T getValue(PreferenceKey<T> key) {
        // For example, LOCAL_SYNC_COUNT has level 1, so it is read from LocalConfigPreference,
        // which falls back to the key's default of 0.
        BaseSharedPreference spf = getSharedPreference(key);
        return spf.getValue(key);
    }

    @Override
    public <E> boolean setValue(PreferenceKey<E> key, @NonNull E value) {
        BaseSharedPreference spf = getSharedPreference(key);
        return spf.setValue(key, value);
    }
}
