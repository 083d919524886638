/*
 * Builds an OkHttpClient for push requests with 30-second connect, read and write timeouts, retry
 * on connection failure and a logging interceptor.
 */
package com.tools.pay

import app.login3.LoggingInterceptor
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class PayPushHttpClientProvider : () -> OkHttpClient {

    override fun invoke(): OkHttpClient {
        val tlsVersion = ConnectionSpec.MODERN_TLS
        // Both specs are passed, so the client accepts modern TLS connections as well as plain
        // http URLs.
        val cleartext = ConnectionSpec.CLEARTEXT
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(tlsVersion, cleartext))
            .addInterceptor(LoggingInterceptor())
            .build()
    }

    companion object {
        /**
         * There is one shared provider, but each invoke call builds a new client.
         */
        val instance = PayPushHttpClientProvider()
    }
}
