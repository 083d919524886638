/*
 * Performs a third-party login by posting the optional body as JSON to the login endpoint, then
 * suspending until the callback resumes. On success it fetches user info and hands it to the
 * listener. Otherwise it picks a localized message and reports the code, the raw messageInfo and
 * that message through onError.
 */
package com.tools.pay

import android.net.Uri
import app.api.ApiResponse
import app.login3.AuthListener
import app.login3.toJsonBody
import kotlinx.coroutines.CancellableContinuation
import com.tools.pay.net.Request
import kotlinx.coroutines.suspendCancellableCoroutine

object PayAuth {

    suspend fun login(type: Int, code: String, body: Map<String, Any>?, listener: AuthListener?) {
        val api = Request
        val response = suspendCancellableCoroutine<ApiResponse<*>?> { continuation ->
            val encoded = Uri.encode(code)
            val map = body.orEmpty()
            val url = api.getBaseUrl() + "/api/v1/user/login?type=$type&thirdPlatformCode=$encoded"
            val okRequest = okhttp3.Request.Builder()
                .url(url)
                .post(map.toJsonBody())
                .build()
            api.getDefaultClient().newCall(okRequest).enqueue(ContinuationCallback(continuation as CancellableContinuation<ApiResponse<Any?>?>))
        }

        if (response?.message?.isSuccess == true) {
            val userInfo = PayScope.fetchUserInfo()
            listener?.onUserInfo(userInfo)
            return
        }
        // Only code 300 maps specific messageInfo values to their own strings. Every other code,
        // or a null response, uses the generic failure string.
        val messageId = if (response?.message?.code == 300) {
            when (response?.message?.messageInfo) {
                "H3016" -> R.string.pay_sdk_login_conflict
                "H3017" -> R.string.pay_sdk_login_both_vip
                else -> R.string.pay_sdk_login_fail
            }
        } else {
            R.string.pay_sdk_login_fail
        }
        val message = PaySdk.context.getString(messageId)
        // A null response reports code -1 and an empty messageInfo.
        listener?.onError(response?.message?.code ?: -1, response?.message?.messageInfo ?: "", message)
    }
}
