// Stand-in for the ByteDance AppLog SDK's init config (ad attribution, not served): keeps the settings.
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;
    int uriConfig;
    boolean logEnable;
    boolean autoTrackEnabled;
    boolean imeiEnable;
    boolean macEnable;
    boolean gaidEnabled;
    boolean iccIdEnabled;
    boolean serialNumberEnable;
    boolean operatorInfoEnabled;
    boolean enablePlay;
    boolean deferredALink;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) { this.uriConfig = uriConfig; }

    public void setLogEnable(boolean enable) { logEnable = enable; }

    public void setAutoTrackEnabled(boolean enabled) { autoTrackEnabled = enabled; }

    public void setImeiEnable(boolean enable) { imeiEnable = enable; }

    public void setMacEnable(boolean enable) { macEnable = enable; }

    public void setGaidEnabled(boolean enabled) { gaidEnabled = enabled; }

    public void setIccIdEnabled(boolean enabled) { iccIdEnabled = enabled; }

    public void setSerialNumberEnable(boolean enable) { serialNumberEnable = enable; }

    public void setOperatorInfoEnabled(boolean enabled) { operatorInfoEnabled = enabled; }

    public void setEnablePlay(boolean enable) { enablePlay = enable; }

    public void enableDeferredALink() { deferredALink = true; }
}
