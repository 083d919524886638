/*
 * Adapts an OkHttp callback for a coroutine that waits for a product SKU list. The body is parsed
 * as an ApiResponse holding a ProductSku list, and the continuation resumes with that list.
 * Network errors, non-success responses, empty bodies, parse failures and a result that is not a
 * list all resume with null.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.tools.pay.model.ProductSku
import app.api.ApiResponse
import com.tools.app.common.GSON

class ListResponseCallback(private val continuation: CancellableContinuation<Any?>) :
    Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val result = if (response.isSuccessful) {
            // A missing body is treated the same as an error response, and parsing is skipped.
            response.body?.string() ?: ""
        } else {
            ""
        }
        var resultList: Any? = null
        if (result.isNotEmpty()) {
            try {
                val type = object : TypeToken<ApiResponse<List<ProductSku>>>() {}.type
                val apiResponse: ApiResponse<List<ProductSku>>? =
                    GSON.fromJson(result, type)
                val data: Any? = apiResponse?.result
                // The type check lets only a List through, so the caller receives either a List or
                // null, never another shape.
                if (data is List<*>) {
                    resultList = data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The continuation is resumed only while it is still active, so a cancelled caller is not
        // resumed.
        if (continuation.isActive) {
            continuation.resume(resultList)
        }
    }

}
