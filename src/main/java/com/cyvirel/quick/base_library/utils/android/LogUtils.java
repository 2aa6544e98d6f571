/*
 * Wraps the Logger library so that each call is dropped unless ContextHolder.DEBUG is true and the
 * calling class contains none of the registered exclusion strings. init adds a pretty-print
 * adapter whose isLoggable also reads DEBUG, so the flag must be set before init, as
 * ContextHolder.initDebug does. The helper methods format measure specs, bundles, exceptions, null
 * arguments and call stacks, then route them through the level methods, which apply the gate
 * again.
 */
package com.cyvirel.quick.base_library.utils.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvirel.quick.base_library.utils.java.FileUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import static com.cyvirel.quick.base_library.ContextHolder.DEBUG;

public final class LogUtils {

    /**
     * Holds substrings matched against the calling class name. Every read and write synchronizes
     * on the list itself.
     */
    private static List<String> mUnLogoutPackages = new ArrayList<>();

    /**
     * 添加不输出日志的类，支持类中某一个字符串。
     */
    public static void addUnLogoutPackage(String packageName) {
        // Changes are ignored while DEBUG is false, so exclusions must be added after debugging is
        // switched on.
        if (DEBUG) {
            synchronized (mUnLogoutPackages) {
                mUnLogoutPackages.add(packageName);
            }
        }
    }

    public static void removeUnLogoutPackage(String packageName) {
        if (DEBUG) {
            synchronized (mUnLogoutPackages) {
                mUnLogoutPackages.remove(packageName);
            }
        }
    }

    /**
     * 初始化log组件，默认使用context全局开关
     *
     * @param tag 可以说应用的APP_ID
     */
    public static void init(String tag, boolean debug) {
        // Each call that passes the gate adds another adapter to Logger. isLoggable rereads DEBUG
        // when printing, so turning DEBUG off later silences the adapter.
        if (DEBUG && checkLogout()) {
            FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(true)
                    .methodCount(3)
                    .methodOffset(1)
                    .tag(tag)
                    .build();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    return DEBUG;
                }
            });
        }
    }

    private LogUtils() {
    }

    public static void v(String format, Object... args) {
        if (DEBUG && checkLogout()) {
            Logger.v(format, args);
        }
    }

    public static void d(String format, Object... args) {
        if (DEBUG && checkLogout()) {
            Logger.d(format, args);
        }
    }

    public static void i(String format, Object... args) {
        if (DEBUG && checkLogout()) {
            Logger.i(format, args);
        }
    }

    public static void w(String format, Object... args) {
        if (DEBUG && checkLogout()) {
            Logger.w(format, args);
        }
    }

    public static void e(String format, Object... args) {
        if (DEBUG && checkLogout()) {
            Logger.e(format, args);
        }
    }

    public static void e(Throwable throwable, String format, Object... args) {
        if (DEBUG && checkLogout()) {
            Logger.e(throwable, format, args);
        }
    }

    public static void wtf(String format, Object... args) {
        if (DEBUG && checkLogout()) {
            Logger.wtf(format, args);
        }
    }

    /**
     * MeasureSpace模式日志
     */
    public static void logMeasureSpece(int spece) {
        if (DEBUG && checkLogout()) {
            StringBuilder sb = new StringBuilder();
            // Splits the packed spec into mode and size, so an EXACTLY spec of 300 logs
            // "EXACTLY:300".
            int mode = View.MeasureSpec.getMode(spece);
            int size = View.MeasureSpec.getSize(spece);
            switch (mode) {
                case View.MeasureSpec.EXACTLY:
                    sb.append("EXACTLY:");
                    break;
                case View.MeasureSpec.AT_MOST:
                    sb.append("AT_MOST:");
                    break;
                case View.MeasureSpec.UNSPECIFIED:
                    sb.append("UNSPECIFIED:");
                    break;
                default:
                    sb.append("unkonw:");
                    break;
            }
            sb.append(size);
            i(sb.toString());
        }
    }

    public static void logJson(String jsonStr) {
        if (DEBUG && checkLogout()) {
            Logger.json(jsonStr);
        }
    }

    /**
     * 记录intent中的所有extra数据
     */
    public static void logIntentExtra(Intent intent) {
        if (DEBUG && checkLogout()) {
            logBundle(intent.getExtras());
        }
    }

    /**
     * 打印bundle数据
     */
    public static void logBundle(Bundle bundle) {
        if (DEBUG && checkLogout()) {
            if (bundle == null) {
                // A null or empty bundle logs a warning instead of JSON.
                w("bundle==null");
                return;
            }
            Set<String> keySet = bundle.keySet();
            if (keySet == null || keySet.isEmpty()) {
                w("bundle is empty");
                return;
            }
            JSONObject jobj = new JSONObject();
            try {
                for (String key : keySet) {
                    Object value = bundle.get(key);
                    // Each value is stored as its toString text. A null value is passed as null,
                    // which org.json treats as removing the key, so that key is left out.
                    jobj.put(key, value == null ? null : value.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logJson(jobj.toString());
        }
    }

    /**
     * 打印异常
     */
    public static void logException(Throwable e) {
        if (DEBUG && checkLogout()) {
            // Writes the stack trace into an in-memory buffer so it can go through e(), then
            // closes the buffer.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pr = new PrintStream(out);
            e.printStackTrace(pr);
            pr.flush();
            e(out.toString());
            FileUtils.close(out);
        }
    }

    /**
     * 打印出列表中为null的变量
     */
    public static void logNullParameter(Object... parmaeters) {
        if (DEBUG && checkLogout()) {
            StringBuffer nullSb = new StringBuffer("Null parameters are：");
            int i = 0;
            // Records the zero-based positions of null arguments, so (a, null, b, null) logs "[1]
            // [3] ".
            for (Object object : parmaeters) {
                if (object == null) {
                    nullSb.append("[" + i + "] ");
                }
                i++;
            }
            i(nullSb.toString());
        }
    }

    /**
     * 打印指定层级的堆栈信息。
     */
    public static void logStackTrace(int count) {
        if (!DEBUG || !checkLogout()) {
            return;
        }
        Throwable throwable = new Throwable().fillInStackTrace();
        StackTraceElement[] trace = throwable.getStackTrace();
        // Frame 0 is this method, so frames 1 through count are printed with the direct caller
        // first. For example, count 2 yields "Caller.m(n) <--- Outer.k(n) <--- ".
        int maxFrames = count + 1;
        StringBuilder strBuilder = new StringBuilder();
        for (int frame = 1; frame < trace.length && frame < maxFrames; frame++) {
            String callingClass = trace[frame].getClassName();
            callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
            callingClass += "." + trace[frame].getMethodName() + "(" + trace[frame].getLineNumber() + ") <--- ";
            strBuilder.append(callingClass);
        }
        d(strBuilder.toString());
    }

    /**
     * @return 是否可以输出log
     */
    private static boolean checkLogout() {
        Throwable throwable = new Throwable().fillInStackTrace();
        StackTraceElement[] trace = throwable.getStackTrace();
        // trace[0] is checkLogout and trace[1] is the LogUtils method that called it, so trace[2]
        // is LogUtils' caller. When a helper such as logBundle calls w() or logJson internally,
        // trace[2] for that inner check is LogUtils itself rather than the outside caller.
        if (trace.length > 2) {
            String callingClass = trace[2].getClassName();
            synchronized (mUnLogoutPackages) {
                for (String packageName : mUnLogoutPackages) {
                    if (callingClass.contains(packageName)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static void setTag(String tag) {
        Logger.t(tag);
    }
}
