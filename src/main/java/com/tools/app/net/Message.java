/*
 * Status block nested in responses. Success requires code to equal exactly 200, so a missing code,
 * which stays 0, means failure.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class Message {
    @SerializedName("code")
    private int code;
    @SerializedName("serverTime")
    private long serverTime;
    @SerializedName("messageInfo")
    @Nullable
    private String messageInfo;

    public final boolean isSuccess() {
        return this.code == 200;
    }
}
