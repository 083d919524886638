// Stand-in for the Honor app market joint SDK's init callback (app store, not served).
package com.hihonor.appmarketjointsdk.sdk.callback;

public interface InitListener {
    /** code 0 means initialised. */
    void onResult(int code, String message);
}
