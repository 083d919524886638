// Stand-in for the ByteDance BDConvert SDK (ad attribution, not served): init is only logged.
package com.bytedance.ads.convert;

import android.app.Application;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvert() {
    }

    public void init(Application application, BDConvertConfig config) {
        Log.d("BDConvert", "init enabled=" + config.isEnabled() + " channel=" + config.getChannel());
    }
}
