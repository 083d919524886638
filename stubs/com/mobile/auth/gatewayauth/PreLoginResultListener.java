// Stand-in for the Alibaba number-auth SDK's pre-login listener (sign-in, not served).
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
