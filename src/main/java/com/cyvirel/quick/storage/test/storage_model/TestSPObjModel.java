/*
 * Models a serializable preference object that holds a name, an int value and a Student. It is
 * stored under PREF_STORAGE_OBJ_TEST through the TestPreferenceManager singleton. The setters for
 * name and value return this, so calls can be chained. Change listeners are added to and removed
 * from the single TestSharePreference store that the manager returns for this key.
 */
package com.cyvirel.quick.storage.test.storage_model;

import android.content.SharedPreferences;

import com.cyvirel.quick.storage.persist.StorageManager;
import com.cyvirel.quick.storage.persist.spf.PreferenceKey;
import com.cyvirel.quick.storage.persist.spf.PreferenceModel;
import com.cyvirel.quick.storage.test.spreference.TestPreferenceManager;

import java.io.Serializable;

public class TestSPObjModel extends PreferenceModel<TestSPObjModel> implements Serializable {

    private String name;

    private int value;

    /**
     * Unlike name and value, its setter returns nothing, so it can't be chained.
     */
    private Student mStudent;

    @Override
    public PreferenceKey<String> getKey() {
        return Constant.PREF_STORAGE_OBJ_TEST;
    }

    @Override
    public StorageManager getStorageManager() {
        return TestPreferenceManager.getInstance();
    }

    public Student getStudent() {
        return mStudent;
    }

    public void setStudent(Student student) {
        mStudent = student;
    }

    public String getName() {
        return name;
    }

    public TestSPObjModel setName(String name) {
        this.name = name;
        return this;
    }

    public int getValue() {
        return value;
    }

    public TestSPObjModel setValue(int value) {
        this.value = value;
        return this;
    }

    @Override
    public void registerChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Registers the listener on the same store the manager uses for this model's key, so the
        // listener watches that store.
        TestPreferenceManager.getInstance().getSharedPreference(getKey()).registerOnChangedListener(listener);
    }

    @Override
    public void unregisterChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Looks up the store the same way as registration, so a listener added there is removed
        // from the same store.
        TestPreferenceManager.getInstance().getSharedPreference(getKey()).unregisterOnChangedListener(listener);
    }

}
