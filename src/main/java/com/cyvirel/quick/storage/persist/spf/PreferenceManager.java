/*
 * Routes typed preference reads, writes and removals to the BaseSharedPreference that a subclass
 * picks for each key. It stores whole PreferenceModel objects as strings made by SerializeUtils
 * under String-typed keys. get and save go through getValue and setValue, so serialized models
 * follow the same file selection and null checks. The no-argument cleanAll always throws, while
 * the varargs form clears each distinct preference file behind the given keys.
 */
package com.cyvirel.quick.storage.persist.spf;

import android.support.annotation.NonNull;

import com.cyvirel.quick.base_library.exception.runtime.AbstractException;
import com.cyvirel.quick.base_library.exception.runtime.ImplementsException;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;
import com.cyvirel.quick.base_library.utils.java.SerializeUtils;
import com.cyvirel.quick.storage.persist.StorageManager;
import com.cyvirel.quick.storage.spf.BaseSharedPreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:    PreferenceManager is support for key type
 */
public abstract class PreferenceManager implements StorageManager<PreferenceKey<String>, PreferenceModel> {

    /**
     * getSharedPreference runs before the null check, so implementations may be handed a null key.
     * A null key or a null file yields null.
     */
    public <T> T getValue(PreferenceKey<T> key) {
        BaseSharedPreference spf = getSharedPreference(key);

        if (CheckUtils.checkParameterHasNull(key, spf)) return null;

        return spf.getValue(key);
    }

    public <E> boolean setValue(PreferenceKey<E> key,@NonNull E value) {
        BaseSharedPreference spf = getSharedPreference(key);

        // Short-circuits: any null argument or file returns false without writing.
        return !CheckUtils.checkParameterHasNull(key, value, spf) && spf.setValue(key, value);
    }

    public boolean remove(PreferenceKey key) {
        BaseSharedPreference spf = getSharedPreference(key);

        return !CheckUtils.checkParameterHasNull(key, spf) && spf.remove(key);
    }

    @Override
    public PreferenceModel get(PreferenceKey<String> key) {
        String objStr = getValue(key);

        return (PreferenceModel) SerializeUtils.deSerialization(objStr);
    }

    @Override
    public boolean save(PreferenceKey<String> key, PreferenceModel data) {
        // Models that are not Serializable throw before serialization, so nothing is stored.
        if (!(data instanceof Serializable)) {
            throw new ImplementsException(data.getClass().getSimpleName()+"must be implements Serializable.");
        }

        String strObj = SerializeUtils.serialize((Serializable) data);
        return setValue(key, strObj);
    }

    public abstract BaseSharedPreference getSharedPreference(PreferenceKey key);

    @Override
    public boolean cleanAll() {
        throw new AbstractException("This method of not calling the parent class requires you to implement" +
                " it yourself.");
    }

    /**
     * A null keys array returns false and an empty one returns true. Files are deduplicated with
     * List.contains, so three keys spread over two files clear two files. After one clear fails,
     * result stays false and the && skips clear on every later file.
     */
    public boolean cleanAll(PreferenceKey... keys){
        boolean result = false;

        if (keys != null) {

            List<BaseSharedPreference> spfs = new ArrayList<>();

            result = true;
            for (PreferenceKey key : keys) {
                BaseSharedPreference spf = getSharedPreference(key);

                if (!spfs.contains(spf)) {
                    if (result && spf.clear()){
                        result = true;
                    }else {
                        result = false;
                    }
                    spfs.add(spf);
                }
            }
        }

        return result;
    }

    @Override
    public boolean clean(PreferenceKey<String> key) {
        return remove(key);
    }
}
