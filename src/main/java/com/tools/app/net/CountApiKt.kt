/*
 * Lazily creates the count API; the system property scanner.count.url overrides its base URL.
 */
package com.tools.app.net


private val countApiLazy = lazy {
    retrofitWith(System.getProperty("scanner.count.url", "https://server.example/"), null, CountInterceptor()).create(ItemCountApi::class.java)
}

val countApi: ItemCountApi by countApiLazy
