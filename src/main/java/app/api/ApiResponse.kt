/*
 * Pairs a Gson-parsed result of type T with the status message from apiMessage().
 */
package app.api

import app.login3.ApiResponseBase
import com.google.gson.annotations.SerializedName

class ApiResponse<T> : ApiResponseBase() {

    @SerializedName("result")
    val result: T? = null

    fun isSuccess():Boolean {
        // A null message means failure.
        val message = apiMessage()
        if (message != null && message.isSuccess)
        {
            return true
        }

        return false
    }
}
