/*
 * Base for models that persist themselves through the StorageManager their subclass supplies,
 * keyed by getKey. restore loads the stored copy and copies each field declared on the concrete
 * class onto this object, or resets the fields to constructor defaults when nothing is stored.
 * save hands this object to the manager, and clean removes the stored copy and then resets the
 * fields. Fields of UnSerializable type hold per-instance state and are skipped by these copies.
 */
package com.cyvirel.quick.storage.persist;

import com.google.gson.annotations.Until;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.java.ReflectionUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public abstract class StorageObject<T extends StorageKey, SELF extends StorageObject> implements StorageModel<T, SELF> {

    /*判断改对象是否从存储中恢复状态**/
    @Until(0)
    private UnSerializable<Boolean> mIsRestoreState = new UnSerializable<>(false);
    @Until(0)
    private UnSerializable<StorageManager<T, SELF>> mStorageManager;


    {
        // Calls the subclass's getStorageManager during construction, before subclass field
        // initializers run, so it must not depend on them.
        mStorageManager = new UnSerializable<>(getStorageManager());
    }

    @Override
    public final synchronized SELF restore() {
        try {
            SELF model = restoreState();
            // When nothing is stored, the fields get their defaults and the object still counts as
            // restored.
            if (model == null) {
                //恢复对象给予默认值
                initObj();
                mIsRestoreState.set(true);
                LogUtils.v("StorageObject[%s model] restore=%b,but save model is null", getClass().getSimpleName(), true);
            } else {
                Class currentClass = getClass();
                for (Field field : currentClass.getDeclaredFields()) {
                    // Only fields declared on the concrete class are copied; a field whose type is
                    // UnSerializable or a supertype of it, such as Object, is skipped.
                    if (!field.getType().isAssignableFrom(UnSerializable.class)) ReflectionUtils.setFieldValue(currentClass,
                            field.getName(),
                            this,
                            ReflectionUtils.getFieldValue(currentClass, field.getName(), model));
                }
                LogUtils.v("StorageObject[%s model] restore=%b", getClass().getSimpleName(), true);
                mIsRestoreState.set(true);
            }
        } catch (Exception e) {
            // Any failure in the lookup or the copying is only logged and leaves the flag false.
            mIsRestoreState.set(false);
            LogUtils.logException(e);
            LogUtils.v("StorageObject[%s model] restore=%b", getClass().getSimpleName(), false);
        }
        // Returned whether or not the restore worked, so callers should check isRestoreStae.
        return (SELF) this;
    }

    @Override
    public synchronized boolean save() {
        boolean result = saveState();
        LogUtils.v("StorageObject[%s model] save=%b ================", getClass().getSimpleName(), result);
        return result;
    }

    @Override
    public boolean clean() {
        boolean result = cleanState();
        LogUtils.v("StorageObject[%s model] clean=%b ================", getClass().getSimpleName(), result);
        initObj();
        return result;
    }

    @Override
    public boolean isRestoreStae() {
        return mIsRestoreState.get();
    }

    private void initObj() {
        try {
            Class currentClass = getClass();
            // Needs a no-argument constructor; without one the exception is only logged and the
            // fields stay as they were.
            Constructor constructor = currentClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            // The new instance also runs the initializer above, which calls getStorageManager
            // again.
            Object model = constructor.newInstance();
            for (Field field : currentClass.getDeclaredFields()) {
                if (!field.getType().isAssignableFrom(UnSerializable.class)) ReflectionUtils.setFieldValue(currentClass, field.getName(),
                        this,
                        ReflectionUtils.getFieldValue(currentClass, field.getName(), model));
            }
            mIsRestoreState.set(false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private SELF restoreState() {
        return mStorageManager.get().get(getKey());
    }

    private boolean saveState() {
        // Uses a raw cast because this is a StorageObject and is not typed as SELF.
        return ((StorageManager) mStorageManager.get()).save(getKey(), this);
    }

    private boolean cleanState() {
        return mStorageManager.get().clean(getKey());
    }
}
