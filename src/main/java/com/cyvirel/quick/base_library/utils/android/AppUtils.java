/*
 * Static helpers that query the running app: process lists, foreground state, version and label,
 * signing data, component enablement, and running or enabled services. Every method that reads
 * ContextHolder's context needs initContext to have been called first, or the null context is
 * dereferenced. Process lookups walk ActivityManager's running-process list and stop at the first
 * match.
 */
package com.cyvirel.quick.base_library.utils.android;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.accessibility.AccessibilityManager;

import com.cyvirel.quick.base_library.ContextHolder;

import java.util.List;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Logs the name, pid and readable importance of each reported process through LogUtils.e, so
     * nothing appears unless logging is enabled.
     */
    public static void printRunningAppProcessInfo() {
        ActivityManager activityManager = (ActivityManager) ContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
            LogUtils.e("process name = %s\nprocess id = %s\nprocess importance = %s", procInfo.processName, procInfo.pid, convertProcessImportance2Str(procInfo.importance));
        }
    }

    /**
     * Maps an importance code to the name of its constant, so IMPORTANCE_FOREGROUND gives
     * "IMPORTANCE_FOREGROUND". Any code without a case returns "unknow".
     */
    public static String convertProcessImportance2Str(int code) {
        String importance = "unknow";
        switch (code) {
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
                importance = "IMPORTANCE_BACKGROUND";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE:
                importance = "IMPORTANCE_PERCEPTIBLE";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE:
                importance = "IMPORTANCE_SERVICE";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE:
                importance = "IMPORTANCE_FOREGROUND_SERVICE";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE:
                importance = "IMPORTANCE_GONE";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                importance = "IMPORTANCE_FOREGROUND";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE:
                importance = "IMPORTANCE_VISIBLE";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY:
                importance = "IMPORTANCE_EMPTY";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING:
                importance = "IMPORTANCE_TOP_SLEEPING";
                break;
        }
        return importance;
    }

    /**
     * Returns the pid of the first running process whose name exactly equals packageName, or -1
     * when none matches. Every process visited up to the match is also logged.
     */
    public static int getProcessPid(String packageName) {
        ActivityManager activityManager = (ActivityManager) ContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);

        int result = -1;

        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
            LogUtils.e("process name = %s\nprocess id = %s\nprocess importance = %s", procInfo.processName, procInfo.pid, procInfo.importance);

            if (procInfo.processName.equals(packageName)) {
                result = procInfo.pid;
                break;
            }
        }
        return result;
    }

    /**
     * Finds this process's name by matching myPid against the running list, and returns null if it
     * is not found. getProcessName does the same but takes a caller-supplied fallback.
     */
    public static String getCurProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) ContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Reports background unless a process with exactly this name has IMPORTANCE_FOREGROUND. A
     * package with no running process also counts as background, as do visible and
     * foreground-service importance.
     */
    public static boolean isProcessBackground(String packageName) {

        boolean isBackground = true;
        ActivityManager activityManager = (ActivityManager) ContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {

                LogUtils.d("packageName appProcesses importance = %s", packageName, appProcess.processName);
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isBackground = false;
                } else {
                    isBackground = true;
                }
                break;
            }
        }
        return isBackground;
    }

    /**
     * Looks only at the top activity of the most recent task from getRunningTasks(1). It returns
     * false only when that activity belongs to packageName, so an empty task list means
     * background.
     */
    public static boolean isActivityBackground(String packageName) {
        ActivityManager am = (ActivityManager) ContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            LogUtils.d("TopActivity package name=%s , packageName=%s", topActivity.getPackageName(), packageName);
            if (topActivity.getPackageName().equals(packageName)) {
                return false;
            }
        }
        return true;
    }

    public static String getPackageName() {
        return ContextHolder.getInstance().getContext().getPackageName();
    }

    public static int getPid() {
        return android.os.Process.myPid();
    }

    public static String getProcessName(String defaultStr) {
        int pid = getPid();
        ActivityManager activityManager = (ActivityManager) ContextHolder.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return defaultStr;
    }

    /**
     * Reads this app's own versionCode. The value stays -1 when the lookup throws
     * NameNotFoundException.
     */
    public static int getAppVersionCode() {
        int versionCode = -1;
        PackageInfo pInfo = null;
        try {
            pInfo = ContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(ContextHolder.getInstance().getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);

            if (pInfo != null) {
                versionCode = pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Performs the same lookup for versionName, and returns an empty string when the lookup
     * throws.
     */
    public static String getAppVersionName() {
        String versionName = "";
        PackageInfo pInfo = null;
        try {
            pInfo = ContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(ContextHolder.getInstance().getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (pInfo != null) {
                versionName = pInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The label CharSequence is cast to String. defaultStr replaces it only when the package
     * lookup throws NameNotFoundException.
     */
    public static String getAppName(String defaultStr) {

        String applicationLabel = null;
        try {
            PackageManager packageManager = ContextHolder.getInstance().getContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ContextHolder.getInstance().getContext().getPackageName(), 0);
            applicationLabel = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            applicationLabel = defaultStr;
        }
        return applicationLabel;
    }

    /**
     * Returns only the first signature as a char string. It returns null when packageInfo is null
     * or has no signatures. The PackageInfo must have been fetched with signature data for the
     * array to be filled.
     */
    public static String getSignature(PackageInfo packageInfo) {
        String signature = null;
        if (packageInfo != null) {
            Signature[] signArr = packageInfo.signatures;
            if (signArr != null && signArr.length > 0) {
                signature = signArr[0].toCharsString();
            }
        }
        return signature;
    }

    /**
     * Enables or disables one of this app's components by class. DONT_KILL_APP keeps the process
     * running while the setting changes.
     */
    public static void toggleComponent(Class componnetClass, boolean isEnable) {

        ComponentName componentName = new ComponentName(ContextHolder.getInstance().getContext(), componnetClass);

        PackageManager pm = ContextHolder.getInstance().getContext().getPackageManager();

        pm.setComponentEnabledSetting(componentName, isEnable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Integer.MAX_VALUE requests the list without a size cap. A match is by fully qualified class
     * name alone, whatever package hosts the service.
     */
    public static boolean isServiceRunning(Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) ContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the "package/relative class" id that enabled accessibility services report. For
     * example, package com.example.app with class com.example.app.MyService gives
     * "com.example.app/.MyService". Each enabled service is compared against it.
     */
    public static boolean isAccessibilityServiceEnabled(Class<? extends Service> service) {
        AccessibilityManager am = (AccessibilityManager) ContextHolder.getInstance().getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only services with generic feedback are listed, so a service that declares another
        // feedback type is not found.
        List<AccessibilityServiceInfo> accessibilityServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        String packageName = getPackageName();
        String className = service.getName().replace(packageName, "");
        String serviceName = packageName + "/" + className;
        for (AccessibilityServiceInfo info : accessibilityServices) {
            LogUtils.d("running AccessibilityService:%s ?= %s", info.getId(), serviceName);
            if (info.getId().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
