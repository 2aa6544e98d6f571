/*
 * Keeps one lazily created manager instance and answers every preference key with the same
 * TestSharePreference singleton. As a result, all keys managed here are read from and written to
 * one preference store.
 */
package com.cyvirel.quick.storage.test.spreference;

import com.cyvirel.quick.storage.persist.spf.PreferenceKey;
import com.cyvirel.quick.storage.persist.spf.PreferenceManager;
import com.cyvirel.quick.storage.spf.BaseSharedPreference;

public class TestPreferenceManager extends PreferenceManager {

    private static TestPreferenceManager mInstance;

    public static TestPreferenceManager getInstance(){
        // Locking on the class means concurrent first calls create only one instance.
        synchronized (TestPreferenceManager.class) {
            if (null == mInstance){
                mInstance = new TestPreferenceManager();
            }
        }
        return mInstance;
    }

    private TestPreferenceManager(){ }

    @Override
    public BaseSharedPreference getSharedPreference(PreferenceKey key) {
        // The key is ignored; every key maps to the same store.
        return TestSharePreference.getInstance();
    }
}
