/*
 * Holds the preference keys the test models use: a String key for a stored object and a Long key
 * whose default is 0.
 */
package com.cyvirel.quick.storage.test.storage_model;

import com.cyvirel.quick.storage.persist.spf.PreferenceKey;

public interface Constant {

    PreferenceKey<String> PREF_STORAGE_OBJ_TEST = new PreferenceKey<>("pref.storage.obj.test", String.class);

    PreferenceKey<Long> PREF_STORAGE_LONG_VALUE = new PreferenceKey<>("pref.storage.long.value",Long.class, 0L);
}
