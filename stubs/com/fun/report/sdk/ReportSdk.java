// Stand-in for the maker's report SDK (com.fun.report.sdk, not served): the started SDK's context and config.
package com.fun.report.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import app.report.config.LoginListener;

public final class ReportSdk {
    public static Context context;
    @Nullable
    public static SdkConfig config;

    private ReportSdk() {
    }

    static void init(Context ctx, SdkConfig cfg) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = cfg;
        SdkContext.init(context, cfg);
        ConfigLoader.markReady();
    }

    @Nullable
    public static String getBaseUrl() {
        return config == null ? null : config.getBaseUrl();
    }

    @Nullable
    public static LoginListener getLoginListener() {
        return config == null ? null : config.getLoginListener();
    }

    public static boolean isDebug() {
        return config != null && config.isDebug();
    }

    /** ByteDance AppLog attribution is off in this stand-in. */
    public static boolean isAppLogEnabled() {
        return false;
    }

    /** Records that something happened (e.g. "xh_is_ibu"); logged. */
    public static void putFlag(String key, @Nullable String value, boolean immediate) {
        Log.d(FunReportSdk.TAG, "flag " + key + (value == null ? "" : "=" + value));
    }
}
