/*
 * Gson response whose typed payload sits under "data", alongside an error code, error message and
 * log id.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class DataResponse<T> extends BaseResponse {
    @SerializedName("error_msg")
    @Nullable
    private String errorMsg;
    @SerializedName("data")
    @Nullable
    private T data;
    @SerializedName("log_id")
    @Nullable
    private String logId;
    @SerializedName("result_num")
    @Nullable
    private Integer resultNum = 0;
    /**
     * Field initializers run in declaration order, so errorCode starts at resultNum's initial 0.
     * If Gson builds the object through the no-argument constructor and the body has no
     * error_code, isSuccess returns true.
     */
    @SerializedName("error_code")
    @Nullable
    private Integer errorCode = resultNum;

    @Nullable
    public final T getData() {
        return this.data;
    }

    public final boolean isSuccess() {
        return errorCode != null && errorCode == 0;
    }

}
