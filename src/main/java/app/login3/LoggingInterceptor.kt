/*
 * An OkHttp interceptor that writes one log line per response after the rest of the chain has run.
 */
package app.login3

import com.tools.app.utils.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each pay server answer: code and URL.
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Logging follows proceed, so a call that throws is not logged here. response.request is
        // the request that produced this response.
        val response = chain.proceed(chain.request())
        Logger.log("<-- ${response.code} ${response.request.url}")
        return response
    }
}
