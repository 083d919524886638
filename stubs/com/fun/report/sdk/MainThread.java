// Stand-in for the maker's report SDK (com.fun.report.sdk, not served): its main-thread handler.
package com.fun.report.sdk;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
