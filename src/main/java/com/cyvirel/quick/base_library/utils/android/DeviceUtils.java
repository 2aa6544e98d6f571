package com.cyvirel.quick.base_library.utils.android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyvirel.quick.base_library.ContextHolder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Values for request headers, so none of them is ever null.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The telephony device id when READ_PHONE_STATE allows it, else ANDROID_ID, else "".
     */
    public static String getDeviceId() {
        Context context = ContextHolder.getInstance().getContext();
        String deviceId = null;
        try {
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // no permission (or not allowed on this API level)
        }
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }

    /**
     * e.g. "Android 15".
     */
    public static String getSystemOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * The first IPv4 address that is not loopback; "" when offline.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }
}
