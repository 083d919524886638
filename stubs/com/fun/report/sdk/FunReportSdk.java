// Stand-in for the maker's report SDK (com.fun.report.sdk, not served): events are only logged, init keeps the config, ad and login queries answer false.
package com.fun.report.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Map;

public final class FunReportSdk {
    public enum PaymentCurrency { CNY }

    static final String TAG = "FunReportSdk";
    private static final FunReportSdk INSTANCE = new FunReportSdk();

    private FunReportSdk() {
    }

    public static FunReportSdk getInstance() {
        return INSTANCE;
    }

    /** The same instance as getInstance(), under the name some callers use. */
    public static FunReportSdk a44a44444444() {
        return INSTANCE;
    }

    /** Starts the SDK: keeps the context and config. */
    public void a4444aagaga4444(Context context, SdkConfig config) {
        ReportSdk.init(context, config);
        Log.d(TAG, "init, config valid=" + (config != null && config.isValid()));
    }

    /** Whether the SDK's own device login is done: never here, as the stand-in reaches no report server. */
    public boolean aga44444444g() {
        return false;
    }

    /** Whether the user came from an ad: no ad attribution here. */
    public boolean isAdUser() {
        return false;
    }

    public String getSdkName() {
        return TAG;
    }

    /** Main screen shown. */
    public void a444444a44() {
        log("main_show", null);
    }

    public void a44ga4444aa44g(String event) {
        log(event, null);
    }

    /** An event with an amount, as for a payment. */
    public void a44ga44a4444g(String event, double amount, PaymentCurrency currency, @Nullable Map<String, ?> params) {
        log(event + " " + amount + " " + currency, params);
    }

    public void reportEvent(String event) {
        log(event, null);
    }

    public void reportEvent(String event, @Nullable Map<String, ?> params) {
        log(event, params);
    }

    public void onEvent(String event) {
        log(event, null);
    }

    public void onEvent(String event, @Nullable Map<String, ?> params) {
        log(event, params);
    }

    public void report(String event) {
        log(event, null);
    }

    static void log(String event, @Nullable Map<String, ?> params) {
        Log.d(TAG, "event " + event + (params == null || params.isEmpty() ? "" : " " + params));
    }
}
