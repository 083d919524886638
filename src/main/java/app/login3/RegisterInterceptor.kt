/*
 * An OkHttp interceptor that registers the user before requests go out and registers again when
 * the server answers with code 300 and H3015. Requests carrying a Register header skip both
 * checks. Each response body is read fully into a string, then parsed to spot that reply and
 * either retried or wrapped in a new body that callers can still read.
 */
package app.login3

import app.api.ApiResponse
import com.tools.app.common.GSON
import com.tools.pay.PreferenceStore
import com.tools.pay.net.Request
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import com.tools.app.utils.Logger

class RegisterInterceptor : Interceptor {
    /**
     * Counts re-registrations; volatile so the unlocked read before sending sees the latest value.
     */
    @Volatile
    private var registerGeneration = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.headers.newBuilder()
        val registerReq = request.header("Register") != null
        // The outer check skips the lock once registered, and the inner check stops a thread that
        // waited from registering a second time. If registration fails, later requests try again.
        if (!registerReq && !PreferenceStore.hasRegister) {
            synchronized(this) {
                if (!PreferenceStore.hasRegister) {
                    PreferenceStore.hasRegister = Request.registerUser()
                }
            }
        }

        // Captured before sending, so a reply is matched to the registration it went out under; if
        // another request has re-registered since, the values differ and this request only
        // retries.
        val generation = registerGeneration
        val response = chain.proceed(request.newBuilder().headers(requestBuilder.build()).build())
        // Reading the body consumes it, which is why a new body is built from this text before
        // returning.
        val body = response.body?.string() ?: ""

        try {
            if (!registerReq && body.isNotEmpty()) {
                val apiResponse = GSON.fromJson(body, ApiResponse::class.java)
                if (PreferenceStore.hasRegister) {
                    // On a 300/H3015 reply, register again and repeat the original request
                    if (apiResponse.message?.code == 300 && apiResponse.message?.messageInfo == "H3015") {
                        // Only the first request to see this reply since the last registration
                        // registers again; cleared first so requests running meanwhile see the
                        // session as unregistered.
                        synchronized(this) {
                            if (registerGeneration == generation) {
                                PreferenceStore.hasRegister = false
                                Logger.log("H3015, register again")
                                PreferenceStore.hasRegister = Request.registerUser()
                                registerGeneration++
                            }
                        }
                        Logger.log("start original request again")
                        // The retried response is returned unchecked, so a second H3015 reply
                        // reaches the caller.
                        return chain.proceed(request.newBuilder().headers(requestBuilder.build()).build())
                    }
                }
            }
        } catch (e: Exception) {
            // Parsing problems fall through to the original response
        }

        val builder = response.newBuilder()
        // Keeps the original content type on the rebuilt body.
        builder.body(body.toResponseBody(response.body?.contentType()))
        return builder.build()
    }
}
