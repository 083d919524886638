// Stand-in for the Alibaba number-auth SDK (sign-in, not served; one-key login needs the operator's mobile network): it reports one-key login unavailable (code 600008), so the app falls back to SMS login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    /** Failure code for "no SIM card with mobile data", so one-key login can't run. */
    public static final String CODE_ENV_UNAVAILABLE = "600008";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private final Map<String, AuthRegisterViewConfig> privacyViewConfigs = new LinkedHashMap<>();
    private TokenResultListener tokenListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private AuthRegisterXmlConfig xmlConfig;
    private String sdkInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, @Nullable TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.tokenListener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(@Nullable TokenResultListener listener) {
        tokenListener = listener;
    }

    public void setUIClickListener(@Nullable AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void addPrivacyAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        privacyViewConfigs.put(viewId, config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
        // no views are registered on the auth page itself
    }

    public void removePrivacyAuthRegisterViewConfig() {
        privacyViewConfigs.clear();
    }

    public void removePrivacyRegisterXmlConfig() {
        // no layouts are registered on the privacy alert
    }

    /** The environment check fails: this device has no operator network the SDK could use. */
    public void checkEnvAvailable(int serviceType) {
        fail(tokenListener);
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        String ret = unavailable();
        // The timeout is ignored and the failure is posted at once with an empty vendor, where the
        // SDK would try to prefetch the number within the timeout.
        mainHandler.post(() -> listener.onTokenFailed("", ret));
    }

    public void getLoginToken(Context context, int timeout) {
        // Context and timeout are ignored and no page opens: the token listener only ever gets the
        // 600008 failure JSON, posted to the main thread, where the SDK would show the auth page
        // and deliver a token.
        fail(tokenListener);
    }

    public void hideLoginLoading() {
    }

    /** No auth page is ever shown, so there is nothing to close. */
    public void quitLoginPage() {
    }

    public void quitPrivacyPage() {
    }

    private void fail(@Nullable TokenResultListener listener) {
        String ret = unavailable();
        if (reporter.loggerEnabled) Log.d("PhoneNumberAuthHelper", "one-key login unavailable: " + ret);
        if (listener != null) mainHandler.post(() -> listener.onTokenFailed(ret));
    }

    private static String unavailable() {
        try {
            return new JSONObject().put("code", CODE_ENV_UNAVAILABLE)
                    .put("msg", "No SIM card with mobile data: one-key login is unavailable").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
