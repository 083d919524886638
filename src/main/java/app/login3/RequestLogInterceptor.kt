/*
 * An OkHttp interceptor that writes one log line per outgoing request.
 */
package app.login3

import com.tools.app.utils.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each pay server request: method and URL.
 */
class RequestLogInterceptor : Interceptor {
    /**
     * Logs before forwarding, so the line appears even if the call then fails. The request passes
     * through unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.log("--> ${request.method} ${request.url}")
        return chain.proceed(request)
    }
}
