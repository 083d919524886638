/*
 * Response for item counts. Its success comes from the top-level "ret" code rather than from the
 * inherited message.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class CountResponse<T> extends BaseResponse {
    @SerializedName("serverTime")
    private long serverTime;
    @SerializedName("ret")
    @Nullable
    private Integer ret = 0;
    @SerializedName("result")
    @Nullable
    private T result;

    @Nullable
    public final T getResult() {
        return result;
    }

    /**
     * A null ret, or any value other than 200, means failure.
     */
    public final boolean isSuccess() {
        return ret != null && ret == 200;
    }
}
