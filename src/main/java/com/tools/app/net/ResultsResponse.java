/*
 * Gson response whose typed payload sits under "results". Success means error_code equals 0.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ResultsResponse<T> extends BaseResponse {
    @SerializedName("error_msg")
    @Nullable
    private String errorMsg;
    @SerializedName("results")
    @Nullable
    private T results;
    @SerializedName("log_id")
    @Nullable
    private String logId;
    @SerializedName("result_num")
    @Nullable
    private Integer resultNum = 0;
    /**
     * errorCode starts at 0, copied from resultNum, so a reply without error_code still counts as
     * success.
     */
    @SerializedName("error_code")
    @Nullable
    private Integer errorCode = resultNum;

    @Nullable
    public final T getResults() {
        return this.results;
    }

    public final boolean isSuccess() {
        return errorCode != null && errorCode == 0;
    }

}
