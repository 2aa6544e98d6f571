package com.cyvirel.quick.base_library.utils.java;

import com.cyvirel.quick.base_library.utils.android.LogUtils;

import java.lang.reflect.Field;

/**
 * Reads and writes a field declared on clazz itself, private ones included.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * Returns null when the field cannot be read.
     */
    public static Object getFieldValue(Class clazz, String fieldName, Object target) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /**
     * A field that cannot be written, such as a static final one, is logged and skipped.
     */
    public static void setFieldValue(Class clazz, String fieldName, Object target, Object value) {
        try {
            setFieldValueThrowException(clazz, fieldName, value, target);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Throws when the field is missing or the value's type does not fit it. Note the value comes
     * before the target here.
     */
    public static void setFieldValueThrowException(Class clazz, String fieldName, Object value, Object target) throws Exception {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(target, value);
    }
}
