/*
 * Gson model of an OCR response in which the error message, log id and image_processed share type
 * T.
 */
package com.tools.app.net

import com.google.gson.annotations.SerializedName

/**
 * OCR接口响应
 */
class OcrImageResponse<T> {
    @SerializedName("error_msg")
    private var errorMsg: T? = null

    @SerializedName("log_id")
    private var logId: T? = null

    @SerializedName("code")
    private var code: Int? = null

    @SerializedName("success")
    private var success: Boolean? = null

    @SerializedName("image_processed")
    var imageProcessed: T? = null
        private set

    @SerializedName("result_num")
    private var resultNum: Int? = 0

    @SerializedName("error_code")
    private var errorCode: Int? = resultNum

    fun isSuccess(): Boolean {
        // This uses the same rule as ApiResponse2: error_code 0 with success false fails, while
        // success true passes whatever error_code holds.
        return errorCode != null && errorCode == 0 && success != false || success == true;
    }
}
