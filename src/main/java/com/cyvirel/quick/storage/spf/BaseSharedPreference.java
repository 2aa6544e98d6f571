/*
 * Wraps one named Android preference file. The constructor opens it through initPreference and
 * getName, then hands it to a PreferenceOperator that performs every typed read, write and
 * removal. Keys carry the value class, so reads pick the matching getter and writes must supply
 * exactly that class. Subclasses name the file and list the keys that clear removes.
 */
package com.cyvirel.quick.storage.spf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.exception.runtime.IllegalParamException;
import com.cyvirel.quick.base_library.exception.runtime.InitializationException;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;
import com.cyvirel.quick.storage.persist.spf.PreferenceKey;

import java.util.Map;

/**
 * Description: BaseSharedPreference is Support For Android BaseSharedPreference
 */
public abstract class BaseSharedPreference {
    protected SharedPreferences mSharedPreferences;
    private PreferenceOperator mOperator;

    /**
     * initPreference and getName run inside the superclass constructor, before subclass field
     * initializers run, so overrides must not depend on subclass instance fields. A null result
     * throws InitializationException.
     */
    public BaseSharedPreference() {
        this.mSharedPreferences = initPreference();

        if (mSharedPreferences==null){
            throw  new InitializationException("init mSharedPreferences must not be null");
        }

        this.mOperator = new PreferenceOperator(this.mSharedPreferences);
    }

    protected SharedPreferences initPreference() {
        return ContextHolder.getInstance().getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
    }

    protected abstract String getName();

    public <C> C getValue(PreferenceKey<C> preferenceKey) {
        C valueObj;
        try {

            // A stored value of another type, such as an int read through a String key, raises
            // ClassCastException, and the key's default is returned instead.
            valueObj = (C) mOperator.getValue(preferenceKey.getClazz(), preferenceKey.getKey(), preferenceKey.getDefaultValue());
        } catch (ClassCastException e) {
            valueObj = preferenceKey.getDefaultValue();
        }
        return valueObj;
    }

    public <E> boolean setValue(PreferenceKey<E> preferenceKey, @NonNull E value) {
        boolean result = false;
        if (!CheckUtils.checkParameterHasNull(preferenceKey,value)) {

            // This checks exact class equality, so an Integer for a Long key, or a LinkedHashSet
            // for a HashSet key, throws IllegalParamException.
            if (!value.getClass().equals(preferenceKey.getClazz())) {
                throw new IllegalParamException("param type is illegal key class:"+preferenceKey.getClazz() + " value:" + value.getClass());
            }

            result = mOperator.setValue(preferenceKey.getKey(), value);
        }
        return result;
    }

    public Map<String, ?> getAll() {
        return mOperator.getAll();
    }

    public boolean remove(PreferenceKey key) {
        return key == null ? false : mOperator.remove(key.getKey(), key.getDefaultValue());
    }

    public boolean remove(PreferenceKey... keys) {
        return mOperator.remove(keys);
    }

    /** delete all must be implement getAllkeyWhenClean method
     */
    public boolean clear(){
        // Removes only the keys the subclass lists, not every entry in the file; entries missing
        // from that list remain.
        return mOperator.remove(getAllkeyWhenClean());
    }

    protected abstract PreferenceKey[] getAllkeyWhenClean();

    public void registerOnChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
