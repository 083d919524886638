/*
 * Device and process helpers: telling which process is running, reading a stream into text,
 * reading system properties by reflection, and probing fixed paths for an su binary. The process
 * name is resolved once into the static processName, and isCurrentProcess reuses it on later
 * calls.
 */
package app.report.config;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.lang.reflect.Method;

public class DeviceUtils {

    public static Boolean cachedFlag;

    /**
     * 当前进程名，独立进程通常是包名+":xxx"这样的
     **/
    public static String processName;

    /**
     * With otherProcess null, this is true only when the process name equals the package name.
     * Otherwise it must equal package:otherProcess; for example, package com.a with "push" matches
     * "com.a:push". An empty name, or one not starting with the package name, returns true.
     */
    public static boolean isCurrentProcess(Context application, String otherProcess) {
        if (TextUtils.isEmpty(processName)) {
            // processName 为空，用下面的 获取进程名。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                try {
                    @SuppressLint("PrivateApi")
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Method packageName = activityThread.getDeclaredMethod("currentProcessName");
                    processName = (String) packageName.invoke(null);
                } catch (Exception e) {
                    // In case of failure, call Context#getPackageName() as fallback.
                    processName = application.getPackageName();
                }
            }
        }

        String processName = DeviceUtils.processName;
        String packageName = application.getPackageName();
        if (!TextUtils.isEmpty(processName) && processName.startsWith(packageName)) {
            if (otherProcess == null) {
                // 不想做额外判断的时候，直接就是使用主进程
                return packageName.equals(processName);
            } else {
                return (packageName + ":" + otherProcess).equals(processName);
            }
        }
        return true;
    }

    /**
     * Reads 512-byte chunks until the end of the stream is reached.
     */
    public static String readStream(BufferedInputStream stream) {
        // A read error is printed, and the text read before it is returned. Closing the stream is
        // left to the caller.
        byte[] buf = new byte[512];
        int length = 0;
        StringBuilder result = new StringBuilder();
        try {
            do {
                length = stream.read(buf);
                if (length > 0) {
                    result.append(new String(buf, 0, length));
                }
            } while (length != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Any reflection failure returns null instead of throwing.
     */
    public static String getSystemProperty(String key) {
        String value = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
        return value;
    }

    public static boolean isRooted() {
        // Returns true as soon as one of these fixed paths exists; whether the file can run is not
        // checked.
        String[] rooted = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};

        for (String s : rooted) {
            File file = new File(s);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }
}
