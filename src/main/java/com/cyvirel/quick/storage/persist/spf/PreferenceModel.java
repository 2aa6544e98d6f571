/*
 * Base for models persisted through PreferenceManager under String preference keys. Both listener
 * methods always throw, so a subclass that needs change notifications must override both.
 */
package com.cyvirel.quick.storage.persist.spf;

import android.content.SharedPreferences;

import com.cyvirel.quick.base_library.exception.runtime.AbstractException;
import com.cyvirel.quick.storage.persist.StorageObject;

public abstract class PreferenceModel<V extends PreferenceModel> extends StorageObject<PreferenceKey<String>,V> {

    public void registerChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        throw new AbstractException("This method of not calling the parent class requires you to implement" +
                " it yourself.");
    }

    public void unregisterChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        throw new AbstractException("This method of not calling the parent class requires you to implement" +
                " it yourself.");
    }
}
