// Stand-in for the maker's report SDK (com.fun.report.sdk, not served): base of the loaders that fetch a config from the report server and retry on failure.
package com.fun.report.sdk;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class ConfigLoader {
    private static final List<ConfigLoader> LOADERS = new ArrayList<>();
    private static final int MAX_ATTEMPTS = 10;

    /** True once the SDK is started; until then a retry waits in pendingRetry. */
    public static boolean ready;
    protected final Handler handler = MainThread.handler;
    @Nullable
    protected Runnable pendingRetry;
    private int attempt;

    protected ConfigLoader() {
        synchronized (LOADERS) {
            LOADERS.add(this);
        }
    }

    /** Marks the SDK started and runs the retries that waited for it. */
    static void markReady() {
        ready = true;
        synchronized (LOADERS) {
            for (ConfigLoader loader : LOADERS) {
                Runnable retry = loader.pendingRetry;
                loader.pendingRetry = null;
                if (retry != null) loader.handler.post(retry);
            }
        }
    }

    @NonNull
    public abstract String getName();

    @NonNull
    public abstract String getUrl();

    public abstract boolean shouldFetch();

    /** Handles the server's answer; false asks for a retry. */
    public abstract boolean onResult(@NonNull JSONObject json);

    /** Fetches getUrl(); the answer goes to onResult on the main thread, a failure to scheduleRetry(false). */
    public void load(int attempt) {
        this.attempt = attempt;
        if (!ready) {
            pendingRetry = () -> load(attempt);
            return;
        }
        new Thread(() -> {
            String body = TrackRequest.http(getUrl(), null, new int[1]);
            JSONObject json = null;
            try {
                if (body != null) json = new JSONObject(body);
            } catch (JSONException e) {
                Log.d(FunReportSdk.TAG, getName() + " bad answer: " + e.getMessage());
            }
            JSONObject result = json;
            handler.post(() -> {
                if (result == null || !onResult(result)) scheduleRetry(false);
            });
        }, getName()).start();
    }

    /** Tries again, after 5 s unless immediate, at most MAX_ATTEMPTS times. */
    public void scheduleRetry(boolean immediate) {
        int next = attempt + 1;
        if (next >= MAX_ATTEMPTS) return;
        if (immediate) load(next);
        else handler.postDelayed(() -> load(next), 5_000L);
    }
}
