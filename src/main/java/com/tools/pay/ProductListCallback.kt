/*
 * Adapts an OkHttp response into a coroutine result by resuming the continuation with the SignInfo
 * list from an ApiResponse envelope. A network failure, a non-2xx status, an empty body or
 * malformed JSON resumes it with null.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.tools.pay.model.SignInfo
import app.api.ApiResponse
import com.tools.app.common.GSON
import java.io.IOException
import kotlin.coroutines.resume

internal class ProductListCallback(val continuation: CancellableContinuation<Any?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // An unsuccessful status or an absent body collapses to "", and the next line turns that
        // into null.
        val result: Any? = (if (response.isSuccessful) response.body?.string() ?: "" else "").let {
            if (it.isEmpty()) null else {
                try {
                    GSON.fromJson<ApiResponse<List<SignInfo>>>(
                        it,
                        ProductListTypeToken().type
                    )?.result
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        // Resumes only while the continuation is still active, so a cancelled request ignores the
        // late result.
        if (continuation.isActive) continuation.resume(result)
    }

    /**
     * Captures the parameterized type so that Gson decodes elements as SignInfo.
     */
    class ProductListTypeToken : TypeToken<ApiResponse<List<@JvmWildcard SignInfo>>?>()

}
