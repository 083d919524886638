// Stand-in for the Umeng push SDK's register callback (the served push 6.0.1 lacks it).
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
