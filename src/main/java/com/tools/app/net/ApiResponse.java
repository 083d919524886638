/*
 * Generic response that adds a typed "result" payload to the inherited message.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ApiResponse<T> extends BaseResponse {
    @SerializedName("result")
    @Nullable
    private T result;

    @Nullable
    public final T getResult() {
        return this.result;
    }

    /**
     * A missing message counts as failure.
     */
    public final boolean isSuccess() {
        Message mMessage = getMessage();
        return mMessage != null && mMessage.isSuccess();
    }
}
