/*
 * Reports whether a package is installed: getPackageInfo returns normally when it is and throws
 * NameNotFoundException when it is not.
 */
package com.brimevo.goalon.debug.utils;

import android.content.pm.PackageManager;

import com.cyvirel.quick.base_library.ContextHolder;

public class PlatformUtils {

    public static boolean isInstallApp(String packageName) {
        try {
            ContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
