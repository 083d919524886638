/*
 * Wraps blocking Retrofit calls as suspend functions: each runs call.execute() on Dispatchers.IO
 * and turns a thrown error or a non-2xx HTTP status into null. Most also require a non-null body
 * whose own isSuccess() holds, then unwrap one payload field (result, data, results or
 * imageProcessed). requestBaiduWords keeps the whole wrapper, requestBaiduTable skips isSuccess,
 * and requestResult returns the raw Response. Callers get a value or null and cannot tell which
 * failure produced the null.
 */
package com.tools.app.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

suspend fun <T> requestBaidu(
    call: Call<ApiResponse2<T>>
): T? {
    // runCatching wraps the whole IO switch, so an exception from execute becomes null via
    // getOrNull instead of propagating.
    val result = runCatching {
        withContext(Dispatchers.IO) {
            call.execute()
        }
    }.getOrNull()
    // isSuccessful is Retrofit's 200..299 check; a 404, for example, returns null here even when
    // an error body exists.
    if (result == null || !result.isSuccessful) {
        return null
    }

    val body = result.body()
    // HTTP success alone is not enough: a 200 whose wrapper fails isSuccess still yields null.
    if (body == null || !body.isSuccess()) {
        return null
    }
    return body.result
}

suspend fun <T> requestBaiduTrans(
    call: Call<DataResponse<T>>
): T? {
    val result = runCatching {
        withContext(Dispatchers.IO) {
            call.execute()
        }
    }.getOrNull()
    if (result == null || !result.isSuccessful) {
        return null
    }

    val body = result.body()
    if (body == null || !body.isSuccess()) {
        return null
    }
    return body.data
}

suspend fun <T> requestBaiduWords(
    call: Call<OcrResponse<T>>
): OcrResponse<T>? {
    val result = runCatching {
        withContext(Dispatchers.IO) {
            call.execute()
        }
    }.getOrNull()
    if (result == null || !result.isSuccessful) {
        return null
    }

    val body = result.body()
    if (body == null || !body.isSuccess()) {
        return null
    }
    // The whole wrapper is returned rather than one field, so callers keep everything beyond the
    // payload.
    return body
}

/**
 * A failure here only prints a stack trace; non-2xx responses are returned unfiltered, so callers
 * must check isSuccessful themselves.
 */
suspend fun <T> requestResult(call: Call<T>): Response<T>? {
    return try {
        withContext(Dispatchers.IO) {
            call.execute()
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

suspend fun <T> requestBaiduOffice(call: Call<ResultsResponse<T>>): T? {
    val response = runCatching {
        withContext(Dispatchers.IO) {
            call.execute()
        }
    }.getOrNull()
    if (response == null || !response.isSuccessful) {
        return null
    }

    val body = response.body()
    if (body == null || !body.isSuccess()) {
        return null
    }
    return body.results
}

suspend fun <T> requestImgProcessBaidu(call: Call<OcrImageResponse<T>>): T? {
    val response = runCatching {
        withContext(Dispatchers.IO) {
            call.execute()
        }
    }.getOrNull()
    if (response == null || !response.isSuccessful) {
        return null
    }

    val body = response.body()
    if (body == null || !body.isSuccess()) {
        return null
    }
    return body.imageProcessed
}

suspend fun requestBaiduTable(call: Call<TableResult>): TableResult? {
    val response = runCatching {
        withContext(Dispatchers.IO) {
            call.execute()
        }
    }.getOrNull()
    if (response == null || !response.isSuccessful) {
        return null
    }
    // There is no isSuccess check, so a 2xx body is returned as is and may be null.
    return response.body()
}

suspend fun <T> requestCountResult(call: Call<CountResponse<T>>): T? {
    val response = runCatching {
        withContext(Dispatchers.IO) {
            call.execute()
        }
    }.getOrNull()
    if (response == null || !response.isSuccessful) {
        return null
    }
    val body = response.body()
    if (body == null || !body.isSuccess()) {
        return null
    }
    return body.result
}
