/*
 * Provides a single, lazily created preference store. Its name is the class's simple name, and it
 * names no keys to clear when the store is cleaned.
 */
package com.cyvirel.quick.storage.test.spreference;

import com.cyvirel.quick.storage.persist.spf.PreferenceKey;
import com.cyvirel.quick.storage.spf.BaseSharedPreference;

/**
 * 偏好设置
 */
public final class TestSharePreference extends BaseSharedPreference {

    private static TestSharePreference mInstance;

    /**
     * 获取实例
     *
     * @return
     */
    public static TestSharePreference getInstance() {

        // Locking on the class means concurrent first calls create only one instance.
        synchronized (TestSharePreference.class) {
            if (null == mInstance) {
                mInstance = new TestSharePreference();
            }
        }
        return mInstance;
    }

    @Override
    protected String getName() {
        // getSimpleName gives "TestSharePreference", so the store's name follows the class name.
        return this.getClass().getSimpleName();
    }

    /**
     * Returns null rather than an empty array as the list of keys to clean.
     */
    @Override
    protected PreferenceKey[] getAllkeyWhenClean() {
        // 无
        return null;
    }

    //私有化构造函数
    private TestSharePreference() {
    }
}
