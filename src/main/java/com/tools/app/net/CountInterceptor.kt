/*
 * Adds Accept: application/json to each request it sees, leaving method, URL and body unchanged.
 */
package com.tools.app.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the count request as JSON and asks for a JSON answer.
 */
class CountInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
