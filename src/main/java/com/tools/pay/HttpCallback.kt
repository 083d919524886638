/*
 * OkHttp callback that resumes a suspended coroutine. The continuation receives the parsed
 * OrderInfo result, or null after a network error, an unsuccessful status, an empty body or a
 * parse failure.
 */
package com.tools.pay

import app.api.ApiResponse
import com.tools.pay.net.Request
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Callback
import okhttp3.Response
import com.tools.pay.model.OrderInfo
import com.tools.app.common.GSON
import java.io.IOException
import kotlin.coroutines.resume

class HttpCallback(private val continuation: CancellableContinuation<Any?>) :
    Callback {

    override fun onFailure(call: okhttp3.Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: okhttp3.Call, response: Response) {
        val api = Request
        var text = ""
        if (response.isSuccessful) {
            // The body is read only for successful responses. Any other status leaves text empty,
            // so the result becomes null.
            text = response.body?.string().orEmpty()
        }
        val result = if (text.isNotEmpty()) {
            try {
                val response = GSON.fromJson<ApiResponse<OrderInfo>>(text, HttpCallbackResponseTypeToken().type)
                response?.result
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // Checking isActive skips resuming a continuation that was cancelled while the call ran.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
