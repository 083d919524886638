// Stand-in for the Honor app market joint SDK's init parameters (app store, not served).
package com.hihonor.appmarketjointsdk.bean.init;

public class AppParams {
    public final String appId;
    public final String cpId;
    public final boolean userPrivacyAgreed;
    public final boolean logEnabled;

    private AppParams(Builder b) {
        appId = b.appId;
        cpId = b.cpId;
        userPrivacyAgreed = b.userPrivacyAgreed;
        logEnabled = b.logEnabled;
    }

    public static class Builder {
        private String appId;
        private String cpId;
        private boolean userPrivacyAgreed;
        private boolean logEnabled;

        public Builder appId(String appId) { this.appId = appId; return this; }

        public Builder setCpId(String cpId) { this.cpId = cpId; return this; }

        public Builder setUserPrivacyState(boolean agreed) { userPrivacyAgreed = agreed; return this; }

        public Builder enableLog(boolean enabled) { logEnabled = enabled; return this; }

        public AppParams build() { return new AppParams(this); }
    }
}
