/*
 * Describes one preference entry: its name, the expected value class and an optional default, and
 * it serves as its own selection key. When no default is given, getDefaultValue substitutes a
 * per-type fallback from the static fields and stores it on the instance.
 */
package com.cyvirel.quick.storage.persist.spf;

import android.support.annotation.NonNull;

import com.cyvirel.quick.storage.persist.StorageKey;

import java.util.Arrays;
import java.util.HashSet;

public class PreferenceKey<D> implements StorageKey<PreferenceKey<D>> {
	private String mKey;
	private Class<D> mClazz;
	private Object mDefaultValue;

	@Override
	public PreferenceKey<D> getSelectionKey() {
		return this;
	}

    /** default value mapping */
	public static String DEFAULT_STRING = null;
	public static boolean DEFAULT_BOOLEAN = false;
	public static int DEFAULT_INTEGER = 0;
	public static long DEFAULT_LONG = 0;
	public static float DEFAULT_FLOAT = 0;
	public static HashSet DEFAULT_SET = null;

	/**
	 * Joins arrays in order. For example, a first array of length 2 plus rest arrays of lengths 3
	 * and 1 gives length 6: copyOf keeps first at indexes 0 and 1, and the loop copies into
	 * offsets 2 and 5.
	 */
	public static <T> T[] concatArray(T[] first, T[]... rest) {
		int totalLength = first.length;
		for (T[] array : rest) {
			totalLength += array.length;
		}
		T[] result = Arrays.copyOf(first, totalLength);
		int offset = first.length;
		for (T[] array : rest) {
			System.arraycopy(array, 0, result, offset, array.length);
			offset += array.length;
		}
		return result;
	}

	public PreferenceKey(@NonNull String key, @NonNull Class<D> typeClazz) {
		this(key, typeClazz, null);
	}

	public PreferenceKey(@NonNull String key, @NonNull Class<D> typeClazz, D defaultValue) {
		this.mKey = key;
		this.mClazz = typeClazz;
		this.mDefaultValue = defaultValue;
	}

	public String getKey() {
		return mKey;
	}

	public PreferenceKey<D> setKey(String key) {
		this.mKey = key;
		return this;
	}

	public Class<D> getClazz() {
		return mClazz;
	}

	/**
	 * Classes are matched with ==, so a subclass such as LinkedHashSet gets no fallback and null
	 * is returned. The String and HashSet fallbacks are null, so those keys run the checks again
	 * on every call.
	 */
	public D getDefaultValue() {
		if (mDefaultValue != null) {
			return (D) mDefaultValue;
		}

		// no default given: fall back to the default of the value type
		if (getClazz() == Boolean.class) {
			mDefaultValue = DEFAULT_BOOLEAN;
		} else if (getClazz() == Integer.class) {
			mDefaultValue = DEFAULT_INTEGER;
		} else if (getClazz() == String.class) {
			mDefaultValue = DEFAULT_STRING;
		} else if (getClazz() == Long.class) {
			mDefaultValue = DEFAULT_LONG;
		} else if (getClazz() == Float.class) {
			mDefaultValue = DEFAULT_FLOAT;
		} else if (getClazz() == HashSet.class) {
			mDefaultValue = DEFAULT_SET;
		}
		return (D) mDefaultValue;
	}
}
