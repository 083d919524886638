// Stand-in for the maker's report SDK (com.fun.report.sdk, not served): device and config values the SDK hands to its loaders.
package com.fun.report.sdk;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

import app.report.config.LoginInfoProvider;

public final class SdkContext {
    public static Context context;
    public static final Handler mainHandler = MainThread.handler;
    @Nullable
    public static SdkConfig loginConfig;
    /** Set by the SDK's device login, which never happens in this stand-in. */
    @Nullable
    public static String accessToken;
    @Nullable
    public static String deviceKey;

    private SdkContext() {
    }

    static void init(Context ctx, SdkConfig cfg) {
        context = ctx;
        loginConfig = cfg;
        deviceKey = androidId();
    }

    /** No channel of the SDK's own: callers fall back to the build channel. */
    @Nullable
    public static String getChannel() {
        return null;
    }

    @Nullable
    public static String getToken() {
        return loginConfig == null ? null : loginConfig.getToken();
    }

    @Nullable
    public static String getBaseUrl() {
        return ReportSdk.getBaseUrl();
    }

    public static boolean isLogEnabled() {
        return ReportSdk.isDebug();
    }

    public static boolean isAppLogEnabled() {
        return ReportSdk.isAppLogEnabled();
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    public static boolean isA11yEnabled() {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled();
    }

    public static void reportEvent(String event, @Nullable Map<String, ?> params, boolean immediate) {
        FunReportSdk.log(event, params);
    }

    /** The config's provider; without one, only the Android ID is known. */
    public static LoginInfoProvider getLoginInfoProvider() {
        LoginInfoProvider provider = loginConfig == null ? null : loginConfig.getInfoProvider();
        if (provider != null) return provider;
        return new LoginInfoProvider() {
            @Override public String getImei() { return null; }

            @Override public String getMacAddress() { return null; }

            @Override public String getOaid() { return null; }

            @Override public String getAnid() { return androidId(); }

            @Override public String getOperator() { return null; }

            @Override public String getInstaller() { return null; }
        };
    }

    @Nullable
    private static String androidId() {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
