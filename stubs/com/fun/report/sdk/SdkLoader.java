// Stand-in for the maker's report SDK (com.fun.report.sdk, not served): a config loader that polls, under the names its subclasses use.
package com.fun.report.sdk;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public abstract class SdkLoader extends ConfigLoader {
    public abstract boolean shouldPoll();

    /** Handles the server's answer; false keeps polling. */
    public abstract boolean handleConfig(@NonNull JSONObject json);

    @Override
    public final boolean shouldFetch() {
        return shouldPoll();
    }

    @Override
    public final boolean onResult(@NonNull JSONObject json) {
        return handleConfig(json);
    }

    @Override
    public final void scheduleRetry(boolean immediate) {
        tryLoad(immediate);
    }

    /** The next poll; subclasses pick the delay. */
    public void tryLoad(boolean isImmediate) {
        super.scheduleRetry(isImmediate);
    }

    public void retryLoad(int count) {
        load(count);
    }
}
