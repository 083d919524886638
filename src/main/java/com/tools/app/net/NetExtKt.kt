/*
 * Extension helpers that run a Retrofit call synchronously on the IO dispatcher from a coroutine
 * and reduce the outcome to a body, a flag or null, plus builders for form and JSON request
 * bodies. Each request helper wraps execute() in runCatching, so a thrown exception ends as null
 * or false rather than reaching the caller.
 */
package com.tools.app.net

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import retrofit2.Call

/**
 * 只获取数据，不判断返回码
 */
suspend fun <T> Call<T>.previewBody(): T? {
    return runCatching {
        withContext(Dispatchers.IO) {
            execute()
        }
    }.onFailure {
        // Only this helper prints the failure's stack trace; the others drop it silently.
        it.printStackTrace()
    }.getOrNull()?.body()
}


/**
 * ApiResponse<T>状态 判断data
 * 简单使用 只关心数据，不关心code
 */
suspend fun <T> Call<ApiResponse<T>>.requestSimple(): T? {
    return runCatching {
        withContext(Dispatchers.IO) {
            execute()
        }
    }.getOrNull()?.takeIf {
        it.isSuccessful
    }?.takeIf {
        // An HTTP 2xx whose wrapper reports isSuccess() false, or whose body is missing, still
        // yields null.
        it.body()?.isSuccess() == true
    }?.body()?.result
}

/**
 * ApiResponse<T>状态
 * 简单使用 只关心是否执行成功，不关心code
 */
suspend fun <T> Call<ApiResponse<T>>.requestSimpleNoData(): Boolean {
    return runCatching {
        withContext(Dispatchers.IO) {
            execute()
        }
    }.getOrNull()?.takeIf {
        // A missing body gives null == true, which is false.
        it.isSuccessful
    }?.body()?.isSuccess() == true
}

/**
 * 直接获取响应体，不判断返回码
 */
suspend fun Call<Response>.req(): Response? {
    // The body is returned whatever the HTTP status; null comes only from an exception or an
    // absent body.
    return runCatching {
        withContext(Dispatchers.IO) {
            execute()
        }
    }.getOrNull()?.body()
}


/**
 * 只在请求成功时返回数据
 */
suspend fun <T> Call<T>.requestBody(): T? {
    return runCatching {
        withContext(Dispatchers.IO) {
            execute()
        }
    }.getOrNull()?.takeIf {
        // A non-2xx status gives null even when the server sent an error body.
        it.isSuccessful
    }?.body()
}

/**
 * String 转请求体
 */
fun String.toRequestBody(): RequestBody =
    this.toByteArray().toRequestBody(
        "application/x-www-form-urlencoded; charset=utf-8".toMediaType()
    )

/**
 * 请求体Json 转化
 */
fun <K, V> Map<K, V>.toJsonRequestBody(): RequestBody {
    // A fresh Gson serializes the map, so its keys become JSON object names.
    val json = Gson().toJson(this)
    return json.toRequestBody("application/json; charset=utf-8".toMediaType())
}
