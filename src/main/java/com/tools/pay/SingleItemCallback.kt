/*
 * Turns an OkHttp callback into a coroutine resumption that carries one UserInfo from an
 * ApiResponse envelope. Failures, unsuccessful statuses, empty bodies and unparseable JSON all
 * resume the continuation with null.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.user.UserInfo
import app.api.ApiResponse
import com.tools.app.common.GSON
import java.io.IOException
import kotlin.coroutines.resume

internal class SingleItemCallback(private val continuation: CancellableContinuation<Any?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // Both a non-2xx status and a missing body yield "", which becomes a null result below.
        val result: Any? = (if (response.isSuccessful) response.body?.string() ?: "" else "").let {
            if (it.isEmpty()) null else {
                try {
                    GSON.fromJson<ApiResponse<UserInfo>>(
                        it,
                        SingleItemTypeToken().type
                    )?.result
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        // The isActive guard stops a cancelled or already-resumed continuation from being resumed
        // with this result.
        if (continuation.isActive) continuation.resume(result)
    }

    /**
     * Keeps the generic envelope type at runtime so that Gson fills the result as UserInfo.
     */
    class SingleItemTypeToken : TypeToken<ApiResponse<UserInfo>?>()
}
