// Stand-in for the ByteDance AppLog SDK (ad attribution, not served): init and header values are only logged.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public final class AppLog {
    private static final String TAG = "AppLog";
    private static boolean encryptAndCompress;

    private AppLog() {
    }

    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init appId=" + config.appId + " channel=" + config.channel + " encrypt=" + encryptAndCompress);
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void setHeaderInfo(String key, Object value) {
        Log.d(TAG, "header " + key + "=" + value);
    }
}
