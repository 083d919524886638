/*
 * Collects app and device facts for reports: the data network type, whether this install has since
 * been updated, and the market channel from manifest metadata. It also converts JSON to a map.
 * checkUpgradeUser and getAppBuildChannel cache their answers in public static fields, so the
 * package manager is normally asked only once per process. checkUpgradeUser reads
 * ReportSdk.context, so that context must be set before the first call.
 */
package app.report.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fun.report.sdk.ReportSdk;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AppInfo {

    public static long firstInstallTime = -1L;

    public static String harmonyVersion;

    public static String appBuildChannel = "";

    public static Boolean isHarmonyOs;

    /**
     * Returns a TelephonyManager network type constant, or 0 when there is no telephony service or
     * this process lacks READ_PHONE_STATE; the permission is checked before the call that needs
     * it.
     */
    public static int getDataNetworkType(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null
                && (context.checkPermission(Manifest.permission.READ_PHONE_STATE,
                Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED)) {
            return manager.getDataNetworkType();
        }
        return 0;
    }

    public static Boolean isUpgradeUser;

    /**
     * An install counts as upgraded when its first-install and last-update times differ, since a
     * fresh install has them equal. A failed package lookup returns false without caching, so the
     * next call tries again.
     */
    public static boolean checkUpgradeUser() {
        if (isUpgradeUser != null) {
            return isUpgradeUser;
        } else {
            // 判断用户是否升级
            PackageManager packageManager;
            PackageInfo packageInfo;
            try {
                Context context = ReportSdk.context;
                packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                isUpgradeUser = packageInfo.firstInstallTime != packageInfo.lastUpdateTime;
                SdkLog.d("firstInstallTime=" + packageInfo.firstInstallTime + " " + "lastUpdateTime=" + packageInfo.lastUpdateTime + " " + "isUpgradeUser=" + isUpgradeUser);
                return isUpgradeUser;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    public static String getAppBuildChannel(Context context) {
        // If the manifest has no metadata bundle, the field stays empty and the lookup repeats on
        // the next call; metadata without the key gives "unknown".
        if (TextUtils.isEmpty(appBuildChannel)) {
            try {
                String packageName = context.getPackageName();
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                        packageName, PackageManager.GET_META_DATA);
                // 获取应用市场渠道号
                if (appInfo.metaData != null) {
                    appBuildChannel = appInfo.metaData.getString("app.build.channel", "unknown");
                    SdkLog.d("appBuildChannel = " + appBuildChannel);
                }
            } catch (PackageManager.NameNotFoundException e) {
                appBuildChannel = "unknown";
            }
        }
        return appBuildChannel;
    }

    /**
     * Copies each top-level key with its raw value, so nested objects and arrays stay as
     * JSONObject and JSONArray.
     */
    public static HashMap<String, Object> toMap(JSONObject ext) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> iterator = ext.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, ext.opt(key));
        }
        return map;
    }
}
