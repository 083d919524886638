/*
 * Gson model of an OCR task status reply. Callers read taskId, retCode and resultData, while the
 * other fields are parsed but stay private with no accessor.
 */
package app.ocr.model

import com.google.gson.annotations.SerializedName

class OcrTaskResult {
    class ResultData {
        @SerializedName("word")
        val word: String = ""

        @SerializedName("excel")
        var excel: String = ""
    }

    @SerializedName("task_id")
    val taskId: String = ""

    @SerializedName("request_id")
    private val requestId: String = ""

    @SerializedName("ret_code")
    val retCode: Int = 0

    @SerializedName("percent")
    private val percent: Int = 0

    @SerializedName("ret_msg")
    private val retMsg: String = ""

    @SerializedName("create_time")
    private val createTime: String = ""

    @SerializedName("start_time")
    private val startTime: String = ""

    @SerializedName("end_time")
    private val endTime: String = ""

    /**
     * Null until the reply carries result_data. excel is mutable, so it can be reassigned after
     * parsing.
     */
    @SerializedName("result_data")
    var resultData: ResultData? = null
}
