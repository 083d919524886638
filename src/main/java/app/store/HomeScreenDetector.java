/*
 * Reports whether the foreground task's top activity belongs to a package that offers a
 * home-screen activity. It takes the top entry of the running task list, then asks PackageManager
 * for ACTION_MAIN plus CATEGORY_HOME activities restricted to that package.
 */
package app.store;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class HomeScreenDetector {
    public static boolean isHomeScreenForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // An empty or null task list, or a task with no top activity, counts as not on the home
        // screen.
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }

        ActivityManager.RunningTaskInfo topTask = tasks.get(0);
        if (topTask == null || topTask.topActivity == null) {
            return false;
        }

        ComponentName topActivity = topTask.topActivity;
        String topPackage = topActivity.getPackageName();

        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setPackage(topPackage);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> homeActivities = pm.queryIntentActivities(homeIntent, 0);

        // True as soon as the package has at least one matching activity, whatever activity is
        // actually on top.
        return homeActivities != null && !homeActivities.isEmpty();
    }
}
