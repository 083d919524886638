/*
 * Finds the name of the running process and compares it with the package name to tell the main
 * process from named subprocesses. On Android P and later the framework answers directly. Earlier
 * versions search the running processes for this pid and keep the match in a static field.
 */
package com.tools.app.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class ProcessUtils {
    // 缓存下来可以避免每次都查询
    private static String cachedProcessName;

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        // Only a found match is cached. The package-name and "unknown" fallbacks are returned
        // uncached, so the next call queries again.
        if (TextUtils.isEmpty(cachedProcessName)) {
            int pid = Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();

            if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
                return context.getPackageName();
            }

            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == pid) {
                    cachedProcessName = processInfo.processName;
                    return cachedProcessName;
                }
            }

            return "unknown";
        }

        return cachedProcessName;
    }

    public static boolean isCurrentProcess(Context appContext, String preferProcessName) {
        String processName = ProcessUtils.getProcessName(appContext);

        Log.e("ProcessUtils", "processName = " + processName);

        String packageName = appContext.getPackageName();

        // 进程名为空或不以包名开头时直接返回 true
        if (TextUtils.isEmpty(processName) || !processName.startsWith(packageName)) {
            return true;
        }

        // 主进程不需要添加后缀
        if (preferProcessName == null) {
            // With a null name, only a process named exactly like the package counts:
            // com.example.app matches, com.example.app:push does not.
            return packageName.equals(processName);
        }

        // 例如 com.example.app:c
        return (packageName + ":" + preferProcessName).equals(processName);
    }
}
