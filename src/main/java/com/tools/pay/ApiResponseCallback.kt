/*
 * Turns the outcome of an OkHttp request into the value a suspended caller receives, parsing a
 * JSON envelope of product SKUs with the shared GSON instance. Both the failure path and the
 * success path end by resuming the continuation, guarded by isActive so a cancelled coroutine is
 * not resumed.
 */
package com.tools.pay

import app.api.ApiResponse
import com.tools.pay.model.ProductSku
import com.tools.app.common.GSON
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

/**
 * Bridges an OkHttp call to a suspended coroutine. The continuation always resumes with a SKU list
 * or null, never with an exception.
 */
class ApiResponseCallback(val continuation: CancellableContinuation<Any?>):Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        var body:Any? = null
        // Non-2xx responses and a missing body both collapse to an empty string, which skips
        // parsing and resumes with null.
        val responseBody = if(response.isSuccessful ){
            response.body?.string()?:""
        }else{
            ""
        }
        if(responseBody.isNotEmpty()){
            try{
                val type = ApiResponseType().type
                // Malformed JSON is caught below and yields null. Only a list-typed result field
                // is passed on.
                val result = GSON.fromJson<ApiResponse<List<ProductSku>>>(responseBody,type)
                result?.let {
                    if(result.result is List<*>){
                        body = result.result
                    }

                }
            }catch (ex:Exception){
                ex.printStackTrace()
            }

        }

        if (continuation.isActive) {
            continuation.resume(body)
        }
    }

    /**
     * Subclassing TypeToken keeps the generic ApiResponse<List<ProductSku>> type at runtime so
     * Gson can build the nested list.
     */
    class ApiResponseType:TypeToken<ApiResponse<List<ProductSku>>>() {

    }
}
