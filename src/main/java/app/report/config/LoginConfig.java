/*
 * An immutable set of report SDK start-up settings, assembled through LoginConfigBuilder and read
 * through the SdkConfig getters. The builder copies every value into final fields, so later
 * builder changes do not affect a config already built. isValid gates the configuration on both
 * the enabled switch and a non-empty token.
 */
package app.report.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fun.report.sdk.SdkConfig;

/**
 * What the app hands the report SDK at start-up: the device token, whether reporting is on, the
 * listener of its results and the provider of device information.
 */
public final class LoginConfig implements SdkConfig {
    @Nullable
    public final String token;
    /**
     * false unless the builder set it, which leaves reporting off.
     */
    public final boolean enabled;
    /**
     * This flag has no getter and is read only as a public field.
     */
    public final boolean hasOldToken;
    @Nullable
    public final LoginListener loginListener;
    @Nullable
    public final LoginInfoProvider infoProvider;
    public final boolean debug;

    private LoginConfig(LoginConfigBuilder builder) {
        token = builder.token;
        enabled = builder.enabled;
        hasOldToken = builder.hasOldToken;
        loginListener = builder.loginListener;
        infoProvider = builder.infoProvider;
        debug = builder.debug;
    }

    /** The report server; a system property points it elsewhere. */
    @Override
    public String getBaseUrl() {
        // The system property is read on every call. The default is used only while the property
        // is unset.
        return System.getProperty("scanner.report.url", "https://report.example");
    }

    /** Reporting is on and a device token was handed over. */
    @Override
    public boolean isValid() {
        // For example, enabled with a token of "" or null gives false, as does disabled with any
        // token.
        return enabled && !TextUtils.isEmpty(token);
    }

    /** The app sets no AppLog switches, so AppLogLoader takes DefaultSwitches. */
    @Nullable
    public SwitchFlags getSwitchFlags() {
        // Always null here, whatever the builder was given.
        return null;
    }

    @Nullable
    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Nullable
    @Override
    public LoginListener getLoginListener() {
        return loginListener;
    }

    @Nullable
    @Override
    public LoginInfoProvider getInfoProvider() {
        return infoProvider;
    }

    /**
     * Every field starts as null or false, and no setter validates its input. build can be called
     * repeatedly, and each call produces a new snapshot.
     */
    public static final class LoginConfigBuilder {
        private String token;
        private boolean enabled;
        private boolean hasOldToken;
        private LoginListener loginListener;
        private LoginInfoProvider infoProvider;
        private boolean debug;

        public LoginConfigBuilder setToken(@Nullable String token) {
            this.token = token;
            return this;
        }

        public LoginConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public LoginConfigBuilder setHasOldToken(boolean hasOldToken) {
            this.hasOldToken = hasOldToken;
            return this;
        }

        public LoginConfigBuilder setLoginListener(@Nullable LoginListener loginListener) {
            this.loginListener = loginListener;
            return this;
        }

        public LoginConfigBuilder setInfoProvider(@Nullable LoginInfoProvider infoProvider) {
            this.infoProvider = infoProvider;
            return this;
        }

        public LoginConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public LoginConfig build() {
            return new LoginConfig(this);
        }
    }
}
