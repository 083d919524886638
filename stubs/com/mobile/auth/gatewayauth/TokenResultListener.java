// Stand-in for the Alibaba number-auth SDK's token listener (sign-in, not served): results as JSON strings.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
