package com.cyvirel.quick.base_library.utils.java;

import android.util.Base64;

import com.cyvirel.quick.base_library.utils.android.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization to and from a Base64 string, so objects fit in a String preference.
 */
public final class SerializeUtils {

    private SerializeUtils() {
    }

    /**
     * Returns null when the object cannot be serialized.
     */
    public static String serialize(Serializable obj) {
        ObjectOutputStream out = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            out.flush();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        } finally {
            FileUtils.close(out);
        }
    }

    /**
     * Returns null for a null or empty string, or one that does not deserialize.
     */
    public static Object deSerialization(String str) {
        if (str == null || str.length() == 0) return null;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        } finally {
            FileUtils.close(in);
        }
    }
}
