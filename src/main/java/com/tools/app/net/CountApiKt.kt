package com.tools.app.net

import interceptor.CountInterceptor

private val countApiLazy = lazy {
    retrofitWith("https://count.example", null, CountInterceptor()).create(ItemCountApi::class.java)
}

val countApi: ItemCountApi by countApiLazy
