/*
 * Bridges an OkHttp callback to a suspended coroutine by resuming the continuation with the
 * ContactInfo list taken from an ApiResponse envelope. It resumes with null instead on a network
 * failure, an unsuccessful status, an empty body or a parse error.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.user.ContactInfo
import app.api.ApiResponse
import com.tools.app.common.GSON
import java.io.IOException
import kotlin.coroutines.resume

internal class ObjectListCallback(val continuation: CancellableContinuation<Any?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // A non-2xx status and a missing body both become an empty string, which the next line
        // turns into null.
        val result: Any? = (if (response.isSuccessful) response.body?.string() ?: "" else "").let {
            if (it.isEmpty()) null else {
                try {
                    GSON.fromJson<ApiResponse<List<ContactInfo>>>(
                        it,
                        ObjectListTypeToken().type
                    )?.result
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        // Once the continuation has been cancelled or already completed, this result is dropped.
        if (continuation.isActive) continuation.resume(result)
    }

    /**
     * The subclass keeps the full generic type at runtime, so Gson builds ContactInfo elements.
     */
    class ObjectListTypeToken : TypeToken<ApiResponse<List<@JvmWildcard ContactInfo>>?>()
}
