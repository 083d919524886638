// Stand-in for the Honor app market joint SDK (app store, not served): the Honor app market is not available here, so init reports failure.
package com.hihonor.appmarketjointsdk.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hihonor.appmarketjointsdk.bean.init.AppParams;
import com.hihonor.appmarketjointsdk.sdk.callback.InitListener;

public final class AMJointSdk {
    /** This stand-in's code for "Honor app market not available". */
    public static final int NOT_AVAILABLE = -1;

    private AMJointSdk() {
    }

    public static void init(AppParams params, InitListener listener) {
        if (params.logEnabled) Log.d("AMJointSdk", "init appId=" + params.appId + ": Honor app market not available");
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(NOT_AVAILABLE, "Honor app market not available on this device"));
    }
}
