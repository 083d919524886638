// Stand-in for the maker's report SDK (com.fun.report.sdk, not served): receives a report request's answer.
package com.fun.report.sdk;

import android.util.Log;

import androidx.annotation.Nullable;

public class ResponseCallback {
    public interface Listener {
        /** code is the HTTP status, or -1 when the server could not be reached. */
        void onResponse(int code, @Nullable String body);
    }

    @Nullable
    private final Listener listener;

    public ResponseCallback(@Nullable Listener listener) {
        this.listener = listener;
    }

    void deliver(int code, @Nullable String body) {
        Log.d(FunReportSdk.TAG, "response " + code);
        if (listener != null) listener.onResponse(code, body);
    }
}
