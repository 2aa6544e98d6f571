/*
 * Performs typed reads and writes on one SharedPreferences file, choosing the getter or put method
 * from the value's class. A single Editor is created in the constructor and reused by every write
 * and removal. Each operation ends with a synchronous commit, so the changes are on disk when a
 * method returns true.
 */
package com.cyvirel.quick.storage.spf;

import android.content.SharedPreferences;

import com.cyvirel.quick.base_library.exception.runtime.IllegalParamException;
import com.cyvirel.quick.storage.persist.spf.PreferenceKey;

import java.util.HashSet;
import java.util.Map;

/**
 * Description: PreferenceOperator
 */
public class PreferenceOperator {

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    public PreferenceOperator(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
        mEditor = mSharedPreferences.edit();
    }

    public boolean setValue(String key,Object value) {

        // Dispatch here uses instanceof, so any HashSet subclass is accepted, though
        // BaseSharedPreference's stricter class check rejects such values before they get here.
        if(value instanceof Boolean){
            mEditor.putBoolean(key, (Boolean) value);
        }else if(value instanceof Integer){
            mEditor.putInt(key, (Integer) value);
        }else if(value instanceof String){
            mEditor.putString(key, (String)value);
        }else if(value instanceof Long){
            mEditor.putLong(key, (Long) value);
        }else if(value instanceof Float){
            mEditor.putFloat(key, (Float) value);
        }else if(value instanceof HashSet){
            mEditor.putStringSet(key, (HashSet) value);
        }else {
            throw new IllegalParamException("share preference only can be save 5 basic data types And HashSet<String> values.");
        }

        return mEditor.commit();
    }

    /**
     * Dispatch here uses exact class. The SharedPreferences getters throw ClassCastException when
     * the stored entry has another type, and BaseSharedPreference catches it.
     */
    public Object getValue(Class<?> clazz, String key,Object defaultValue) throws ClassCastException{
        Object result;
        if(clazz == String.class){
            result = mSharedPreferences.getString(key, (String)defaultValue);
        }else if(clazz == Boolean.class){
            result = mSharedPreferences.getBoolean(key, (Boolean) defaultValue);
        }else if(clazz == Integer.class){
            result = mSharedPreferences.getInt(key, (Integer) defaultValue);
        }else if(clazz == Long.class){
            result = mSharedPreferences.getLong(key, (Long) defaultValue);
        }else if(clazz == Float.class){
            result  = mSharedPreferences.getFloat(key, (Float) defaultValue);
        }else if(clazz == HashSet.class){
            result = (HashSet) mSharedPreferences.getStringSet(key,(HashSet<String>)defaultValue);
        }else {
            throw new IllegalParamException("share preference only can be save 5 basic data types And HashSet<String> values.");
        }

        return result;
    }

    public boolean remove(String key, Object defaultValue) {
        mEditor.remove(key);
        return mEditor.commit();
    }

    /**
     * Null or empty input returns false. Each key is committed on its own. After a failed commit,
     * result stays false and the && skips later commits, but the later removals still queue on the
     * shared editor and take effect with its next commit.
     */
    public boolean remove(PreferenceKey... keys) {
        boolean result = false;
        if (keys != null && keys.length != 0) {

            result = true;
            for (PreferenceKey preKey : keys) {
                mEditor.remove(preKey.getKey());
                if (result && mEditor.commit()){
                    result = true;
                }else {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Reads straight from SharedPreferences, not through the editor.
     */
    public Map<String,?> getAll(){
        return mSharedPreferences.getAll();
    }
}
