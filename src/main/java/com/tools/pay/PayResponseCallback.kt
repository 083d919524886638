/*
 * Resumes a suspended caller with the SkuConfigResponse carried in an ApiResponse JSON envelope.
 * It resumes with null when the request fails, the status is not successful, the body is empty,
 * parsing throws, or the result field is absent.
 */
package com.tools.pay

import app.api.ApiResponse
import com.tools.pay.model.SkuConfigResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.tools.app.common.GSON
import java.io.IOException
import kotlin.coroutines.resume

class PayResponseCallback(val continuation: CancellableContinuation<Any?>):Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        var body:Any? = null
        val responseBody = if(response.isSuccessful ){
            response.body?.string()?:""
        }else{
            ""
        }
        if(responseBody.isNotEmpty()){
            try{
                val type = PayResponseType().type
                val result = GSON.fromJson<ApiResponse<SkuConfigResponse>>(responseBody,type)
                result?.let {
                    // The is-check also rejects a null result, so body stays null in that case.
                    if(result.result is SkuConfigResponse){
                        body = result?.result

                    }
                }
            }catch (ex:Exception){
                ex.printStackTrace()
            }

        }

        // OkHttp invokes exactly one of onFailure or onResponse per call, so together with the
        // isActive guard the continuation is resumed at most once.
        if (continuation.isActive) {
            continuation.resume(body)
        }
    }

    /**
     * The anonymous-subclass TypeToken preserves the generic envelope type for Gson.
     */
    class PayResponseType:TypeToken<ApiResponse<SkuConfigResponse>>() {

    }
}
