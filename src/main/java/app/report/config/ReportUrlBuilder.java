/*
 * Builds the query string appended to report requests by gathering screen, device, app, network,
 * install, ad attribution and environment values into a map, then writing them as key=value pairs
 * after the given url. Several values are computed once and cached in static fields here or in
 * AppInfo, such as the encrypted device codes, the first install time and the Harmony check, so
 * later calls reuse them. The order of the parameters follows HashMap iteration and is not fixed.
 */
package app.report.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fun.report.sdk.FunReportSdk;
import com.fun.report.sdk.SdkContext;

import app.oaid.util.DeviceIds;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReportUrlBuilder {

    /**
     * Encrypted form of SdkContext.deviceKey, computed by getOCode when first needed and then
     * reused.
     */
    public static String oCode;

    /**
     * Encrypted form of the provider's IMEI, filled on the first buildUrl call.
     */
    public static String aCode;

    public static String getOCode() {
        String deviceKey = SdkContext.deviceKey;
        // With no device key the result is an empty string and nothing is cached, so a key set
        // later is still picked up.
        if (TextUtils.isEmpty(deviceKey)) {
            return "";
        }
        if (TextUtils.isEmpty(oCode)) {
            oCode = DeviceIds.encryptString(deviceKey);
        }
        return oCode;
    }

    public static String buildUrl(Context ctx, String url) {
        StringBuilder finalUrl = new StringBuilder(url);
        // 校验URL是否含有参数
        if (url.contains("?")) {
            finalUrl.append("&");
        } else {
            finalUrl.append("?");
        }

        Map<String, Object> params = new HashMap<>();

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        params.put("w", dm.widthPixels);
        params.put("h", dm.heightPixels);
        params.put("model", Build.MODEL);
        params.put("manu", Build.MANUFACTURER);
        params.put("brand", Build.BRAND);
        params.put("sysv", Build.VERSION.SDK_INT);
        params.put("local", Locale.getDefault().getCountry());

        params.put("opcode", SdkContext.getLoginInfoProvider().getOperator());
        params.put("net", AppInfo.getDataNetworkType(ctx));
        params.put("sdkna", FunReportSdk.getInstance().getSdkName());
        params.put("appv", DeviceIds.getVersionCode(ctx));
        params.put("appvn", DeviceIds.getAppVersionName(ctx));
        params.put("app", ctx.getPackageName());
        params.put("anid", "");
        params.put("oaid", "");
        // Recomputed only while the cached value is empty, so an encryption that returns an empty
        // string is tried again on the next call.
        if (TextUtils.isEmpty(aCode)) {
            aCode = DeviceIds.encryptString(SdkContext.getLoginInfoProvider().getImei());
        }
        params.put("a_code", aCode);

        params.put("o_code", getOCode());

        String mac = SdkContext.getLoginInfoProvider().getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            params.put("mac", mac);
        }

        // 令牌
        params.put("tk", SdkContext.getToken());
        params.put("plat", "android");
        params.put("channel", AppInfo.getAppBuildChannel(ctx));
        // 首次安装时间，只读取一次并缓存
        long firstInstallTime = AppInfo.firstInstallTime;
        // A value of -1 or below means the time has not been read yet; a failed lookup stores 0,
        // so the lookup is not repeated.
        if (firstInstallTime <= -1L) {
            try {
                AppInfo.firstInstallTime = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).firstInstallTime;
                SdkLog.d("getFirstInstallTime firstInstallTime = " + AppInfo.firstInstallTime);
            } catch (PackageManager.NameNotFoundException e) {
                AppInfo.firstInstallTime = 0L;
            }
            firstInstallTime = AppInfo.firstInstallTime;
        }
        params.put("fis", firstInstallTime);
        params.put("installer", SdkContext.getLoginInfoProvider().getInstaller());
        params.put("ts", System.currentTimeMillis());
        // 检测是否为鸿蒙系统
        if (AppInfo.isHarmonyOs == null) {
            try {
                Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
                AppInfo.isHarmonyOs = osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString());
            } catch (Throwable e) {
                AppInfo.isHarmonyOs = Boolean.FALSE;
            }
        }
        // The block above always leaves a non-null value, so unboxing here never meets null.
        if (AppInfo.isHarmonyOs) {
            if (AppInfo.harmonyVersion == null) {
                String version;
                try {
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    version = (String) systemProperties.getDeclaredMethod("get", String.class)
                            .invoke(systemProperties, "hw_sc.build.platform.version");
                    // The version is read once through reflection and cached; an empty or failed
                    // read stores an empty string, so it is not retried.
                    if (TextUtils.isEmpty(version)) {
                        version = "";
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    version = "";
                }
                AppInfo.harmonyVersion = version;
            }
            params.put("harmony_os_vc", AppInfo.harmonyVersion);
        }
        // Blank attribution ids are sent as empty strings; with no stored init config, all four
        // keys are left out.
        InitResult adInfo = AdPrefs.getInitConfig();
        if (null != adInfo) {
            params.put("cid", TextUtils.isEmpty(adInfo.campaignId) ? "" : adInfo.campaignId);
            params.put("ad_cpid", TextUtils.isEmpty(adInfo.adCompanyId) ? "" : adInfo.adCompanyId);
            params.put("ad_aid", TextUtils.isEmpty(adInfo.adAccountId) ? "" : adInfo.adAccountId);
            params.put("ad_cid", TextUtils.isEmpty(adInfo.adCreativeId) ? "" : adInfo.adCreativeId);
        }
        if (!TextUtils.isEmpty(SdkContext.accessToken)) {
            params.put("accessToken", SdkContext.accessToken);
        }

        params.put("root", SdkContext.isRooted());
        params.put("vpn", NetworkUtils.isVpnActive(SdkContext.context));
        params.put("vpn2", NetworkUtils.hasVpnInterface());
        // Reads the global adb setting, treating a missing value as 0, which is sent as false.
        params.put("adb", Settings.Secure.getInt(SdkContext.context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0);
        params.put("a11y", SdkContext.isA11yEnabled());
        // userId is a static field set from outside; like jchannel below, it is added only when
        // non-empty.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        String jChannel = SdkContext.getChannel();
        if (!TextUtils.isEmpty(jChannel)) {
            params.put("jchannel", jChannel);
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            finalUrl.append(entry.getKey());
            finalUrl.append("=");
            Object value = entry.getValue();
            // Only String values are percent-encoded; numbers and booleans are appended through
            // their text form.
            if (value instanceof String) {
                value = Uri.encode((String) value);
            }
            finalUrl.append(value);
            finalUrl.append("&");
        }
        // The map is never empty, so the loop always ends with a trailing & that is removed here.
        finalUrl.deleteCharAt(finalUrl.length() - 1);
        return finalUrl.toString();
    }

    public static String userId;

}
