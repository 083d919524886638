/*
 * Rewrites each request's URL to carry tk as access_token before passing it down the chain.
 */
package com.tools.app.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the Baidu access token to every request as the access_token query parameter.
 */
class TokenInterceptor(private val tk: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // setQueryParameter replaces any access_token value already present instead of adding a
        // second one.
        val url = request.url.newBuilder().setQueryParameter("access_token", tk).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
