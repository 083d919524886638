/*
 * Gson fills message from the JSON by reflection. It stays null when an answer lacks that key.
 */
package app.login3

import app.api.ApiMessage
import com.google.gson.annotations.SerializedName

/**
 * The "message" part of every pay server answer.
 */
open class ApiResponseBase {
    @SerializedName("message")
    val message: ApiMessage? = null

    fun apiMessage(): ApiMessage? = message
}
