package app.report.config;

import androidx.annotation.Nullable;

/**
 * What the app hands the report SDK at start-up: the device token, whether reporting is on, the
 * listener of its results and the provider of device information.
 */
public final class LoginConfig {
    @Nullable
    public final String token;
    public final boolean enabled;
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
    public String getBaseUrl() {
        return System.getProperty("scanner.report.url", "https://report.example");
    }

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
