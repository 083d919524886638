// Stand-in for the ByteDance BDConvert SDK's config (ad attribution, not served): keeps the settings.
package com.bytedance.ads.convert.config;

import java.util.function.Supplier;

public class BDConvertConfig {
    boolean enabled;
    boolean logEnabled;
    boolean appLogEnabled;
    boolean bdConvertEnabled;
    Supplier<String> channelSupplier;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setLogEnabled(boolean logEnabled) { this.logEnabled = logEnabled; }

    public void setAppLogEnabled(boolean appLogEnabled) { this.appLogEnabled = appLogEnabled; }

    public void setBdConvertEnabled(boolean bdConvertEnabled) { this.bdConvertEnabled = bdConvertEnabled; }

    public void setChannelSupplier(Supplier<String> channelSupplier) { this.channelSupplier = channelSupplier; }

    public boolean isEnabled() { return enabled; }

    public String getChannel() { return channelSupplier == null ? null : channelSupplier.get(); }
}
