/*
 * Bridges an asynchronous OkHttp call to a suspended coroutine. The continuation resumes with the
 * parsed ApiResponse, or with null on a network failure, a non-success status or a body that
 * cannot be parsed.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.api.ApiResponse
import com.tools.app.common.GSON

class ContinuationCallback(private val continuation: CancellableContinuation<ApiResponse<Any?>?>) :
    Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val result: ApiResponse<Any?>? = if (response.isSuccessful) {
            val body = response.body?.string()
            try {
                // Gson returns null for an empty body rather than throwing, so a missing body also
                // resumes with null.
                GSON.fromJson(body ?: "", object : TypeToken<ApiResponse<Any?>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // The isActive check skips resuming a continuation that was already cancelled.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
