// Stand-in for the maker's report SDK (com.fun.report.sdk, not served): what the SDK reads from the config it is started with (the app's LoginConfig).
package com.fun.report.sdk;

import androidx.annotation.Nullable;

import app.report.config.LoginInfoProvider;
import app.report.config.LoginListener;

public interface SdkConfig {
    boolean isValid();

    /** The report server's base URL. */
    @Nullable
    String getBaseUrl();

    @Nullable
    String getToken();

    boolean isDebug();

    @Nullable
    LoginListener getLoginListener();

    @Nullable
    LoginInfoProvider getInfoProvider();
}
