/*
 * Gson response for OCR replies. It holds a typed payload under words_result, an error code and
 * message, and two invoice header strings. Success means an error_code of 0.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OcrResponse<T> extends BaseResponse {
    @SerializedName("error_msg")
    @Nullable
    private String errorMsg;
    @SerializedName("words_result")
    @Nullable
    private T wordsResult;
    @SerializedName("log_id")
    @Nullable
    private String logId;
    @SerializedName("words_result_num")
    @Nullable
    private Integer wordsResultNum = 0;
    /**
     * Initializers run in order, so errorCode starts at 0, copied from wordsResultNum. A body
     * without error_code therefore passes isSuccess.
     */
    @SerializedName("error_code")
    @Nullable
    private Integer errorCode = wordsResultNum;

    /**
     * The capitalized keys must match the JSON exactly. The empty default keeps getProvince and
     * getInvoiceType non-null when the keys are absent.
     */
    @SerializedName("Province")
    @NotNull
    private String province = "";
    @SerializedName("InvoiceType")
    @NotNull
    private String invoiceType = "";

    @Nullable
    public final T getWordsResult() {
        return this.wordsResult;
    }

    public final boolean isSuccess() {
        return errorCode != null && errorCode == 0;
    }

    @NotNull
    public final String getInvoiceType() {
        return this.invoiceType;
    }

    @NotNull
    public final String getProvince() {
        return this.province;
    }

}
