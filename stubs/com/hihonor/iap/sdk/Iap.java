// Stand-in for the Honor IAP entry point (billing, not served): hands out the not-ready client.
package com.hihonor.iap.sdk;

import android.content.Context;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new IapClient(context);
    }

    public static IapClient getIapClient(Context context, String appId, String appKey) {
        return new IapClient(context);
    }
}
