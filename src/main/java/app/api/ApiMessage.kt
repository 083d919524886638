/*
 * Holds a status block that Gson fills from the JSON keys code, messageInfo and serverTime.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiMessage {
    @SerializedName("code")
    val code: Int = 0

    @SerializedName("messageInfo")
    val messageInfo: String? = null

    @SerializedName("serverTime")
    val serverTime: Long = 0

    /**
     * Success needs code exactly 200; absent keys leave code 0, which reads as failure.
     */
    val isSuccess: Boolean
        get() = code == 200

    override fun toString(): String {
        return StringBuilder("Message(code=")
            .append(code)
            .append(", messageInfo=")
            .append(messageInfo)
            .append(", serverTime=")
            .append(serverTime)
            .append(')')
            .toString()
    }
}
