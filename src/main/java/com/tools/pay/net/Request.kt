/*
 * Wraps the payment backend's HTTP endpoints in one singleton: purchase verification, subscription
 * lookup, SKU payment, VIP audit, user registration and logout. Every call builds its URL from
 * getBaseUrl, which reads PaySdk's pay config on each call, so a config change applies to the next
 * request. Suspend functions enqueue on the shared, lazily built default client and bridge the
 * OkHttp callback into the coroutine with suspendCancellableCoroutine. registerUser and logout
 * block on execute instead and must run off the main thread. Where the callbacks are shown,
 * transport errors, non-2xx statuses and unparsable bodies all end as null or false rather than
 * thrown exceptions.
 */
package com.tools.pay.net

import androidx.annotation.WorkerThread
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tools.pay.ContinuationCallback
import com.tools.app.common.GSON
import com.tools.pay.PaySdk
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import app.login3.LoggedIn
import app.login3.LoggingInterceptor
import app.login3.RegisterInterceptor
import app.login3.RequestLogInterceptor
import app.login3.toJsonBody
import com.tools.pay.model.PayOrderStatus
import com.tools.pay.model.PayResult
import app.api.ApiMessage
import app.api.ApiResponse

object Request {
    suspend fun verifyHuaweiPurchase(
            purchaseData: String,
            signature: String,
            customData: Map<String, Any>?
    ): Boolean {
        val url = "${getBaseUrl()}/api/v1/payment/huawei/verify"
        val bodyJson = mutableMapOf<String, Any?>(
                "originalJson" to purchaseData,
                "dataSignature" to signature
        )
        // When customData is non-null, it is serialized to JSON text and stored as a String value
        // under "customData" rather than as a nested map. When it is null, the key is left out of
        // the body.
        customData?.let {
            val json = GSON.toJson(it)
            bodyJson["customData"] = json
        }
        // The cast lets the generic ContinuationCallback, typed with an Any? payload, resume this
        // continuation with the parsed response.
        val result = suspendCancellableCoroutine<ApiResponse<ApiMessage>?> { cont ->
            val builder = okhttp3.Request.Builder().url(url)
            builder.post(bodyJson.toJsonBody())
            getDefaultClient().newCall(builder.build()).enqueue(ContinuationCallback(cont as CancellableContinuation<ApiResponse<Any?>?>))
        }
        // True only when a response arrived and its message reports success. A null result or a
        // null message both give false.
        return result?.message?.isSuccess ?: false
    }

    /**
     * @param purchaseToken 荣耀的请求token
     * @param customData 订单透传信息
     * @return Boolean ,请求成功返回true
     */
    suspend fun verifyHonorPurchase(
            purchaseToken: String,
            customData: Map<String, Any>?
    ): Boolean {
        // Same flow as verifyHuaweiPurchase, but the body carries only purchaseToken plus the
        // optional customData string.
        val url = "${getBaseUrl()}/api/v1/payment/honor/verify"
        val bodyJson = mutableMapOf<String, Any?>(
                "purchaseToken" to purchaseToken
        )
        customData?.let {
            val json = GSON.toJson(it)
            bodyJson["customData"] = json
        }
        val result = suspendCancellableCoroutine<ApiResponse<ApiMessage>?> { cont ->
            val builder = okhttp3.Request.Builder().url(url)
            builder.post(bodyJson.toJsonBody())
            getDefaultClient().newCall(builder.build()).enqueue(ContinuationCallback(cont as CancellableContinuation<ApiResponse<Any?>?>))
        }
        return result?.message?.isSuccess ?: false
    }

    /**
     * 获取订阅信息；
     * @param payChannel 如果指定渠道查找，则只返回该指定渠道的订阅信息；
     * @return PayOrderStatus?
     */
    suspend fun getSubscribeInfo(payChannel: Int?): PayOrderStatus? {
        val baseUrl = "${getBaseUrl()}/api/v1/user/subscribe/info"
        // A null payChannel asks for subscription info with no filter. For example, a payChannel
        // of 3 yields ".../subscribe/info?payChannel=3".
        val url = if (payChannel == null) baseUrl else {
            "$baseUrl?payChannel=$payChannel"
        }
        val result = suspendCancellableCoroutine<PayOrderStatus?> { cont ->
            val b = okhttp3.Request.Builder().url(url)
            getDefaultClient().newCall(b.get().build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    // The isActive check keeps the callback from resuming a continuation that is
                    // no longer active.
                    if (cont.isActive) cont.resume(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    // A non-2xx status becomes an empty body, so it reaches the same null result
                    // as a transport failure.
                    val resBody = if (response.isSuccessful) {
                        response.body?.string().orEmpty()
                    } else ""
                    val target = if (resBody.isEmpty()) {
                        null
                    } else try {
                        // The anonymous TypeToken keeps the generic argument, so Gson builds a
                        // PayOrderStatus inside ApiResponse instead of a raw map.
                        val type = object : TypeToken<ApiResponse<PayOrderStatus>>() {}.type
                        val res =
                                GSON
                                        .fromJson<ApiResponse<PayOrderStatus>>(resBody, type)
                        // The safe cast turns a missing or mismatched result into null instead of
                        // throwing.
                        res?.result as? PayOrderStatus
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (cont.isActive) {
                        cont.resume(target)
                    }
                }
            })
        }
        return result
    }

    @WorkerThread
    fun registerUser(): Boolean {
        val url = "${getBaseUrl()}/api/v1/user/login"
        // The body is an empty JSON object, and the request is marked with the "Register" header
        // set to "true".
        val req = okhttp3.Request.Builder().url(url).header("Register", "true")
                .post("{}".toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
        try {
            val resp = getDefaultClient().newCall(req).execute()
            val respStr = if (resp.isSuccessful) {
                resp.body?.string().orEmpty()
            } else ""
            // Success means the top-level "message" object has code 200. An empty body makes Gson
            // return null, so the chained access throws; that exception, like a missing field, is
            // swallowed and the method returns false.
            if (GSON.fromJson(
                            respStr,
                            JsonObject::class.java
                    ).getAsJsonObject("message")["code"].asInt == 200
            ) {
                return true
            }
        } catch (e: Exception) {
            //ignoreError: ignore
        }
        return false
    }

    @WorkerThread
    fun logout(): Boolean {
        val url = "${getBaseUrl()}/api/v1/user/logout"
        val request = okhttp3.Request.Builder()
                .url(url)
                .get()
                .build()
        val result = try {
            // Logout goes through shortClient, which has 10-second timeouts and no
            // RegisterInterceptor, unlike every other call here.
            val response = shortClient.value.newCall(request).execute()
            val respStr = if (response.isSuccessful) {
                response.body?.string().orEmpty()
            } else ""
            val json = GSON.fromJson(respStr, JsonObject::class.java)
            // Uses the same rule as registerUser: only message.code == 200 counts as success, and
            // any parse failure falls through to false.
            json.getAsJsonObject("message")["code"].asInt == 200
        } catch (e: Exception) {
            false
        }
        return result
    }

    suspend fun payForSku(skuId: String, customData: Map<String, Any>?): PayResult? {
        val url = "${getBaseUrl()}/api/v1/sku/payment/pay"
        val bodyJson = mutableMapOf<String, Any?>(
                "skuId" to skuId,
                "payType" to 1
        )
        customData?.let {
            val json = GSON.toJson(it)
            bodyJson["customData"] = json
        }
        val result = suspendCancellableCoroutine<PayResult?> { cont ->
            val b = okhttp3.Request.Builder().url(url)
            getDefaultClient().newCall(
                    b
                            .post(bodyJson.toJsonBody())
                            .build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    if (cont.isActive) cont.resume(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    val resBody = if (response.isSuccessful) {
                        response.body?.string().orEmpty()
                    } else ""
                    val target = if (resBody.isEmpty()) {
                        null
                    } else try {
                        val type = object : TypeToken<ApiResponse<PayResult>>() {}.type
                        val res = GSON
                                .fromJson<ApiResponse<PayResult>>(resBody, type)
                        // A missing or mismatched result becomes null, which callers cannot tell
                        // apart from a network failure.
                        res?.result as? PayResult
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (cont.isActive) {
                        cont.resume(target)
                    }
                }
            })
        }
        return result
    }

    suspend fun auditVip(name: String, pwd: String): Boolean {
        val url = "${getBaseUrl()}/api/v1/vip/audit"
        // The body holds only name and pwd and has no customData field. The response is judged by
        // message.isSuccess, as in the verify methods.
        val bodyJson =
                mapOf(
                        "name" to name,
                        "pwd" to pwd
                )
        val result = suspendCancellableCoroutine<ApiResponse<ApiMessage>?> { cont ->
            val builder = okhttp3.Request.Builder().url(url)
            builder.post(bodyJson.toJsonBody())
            getDefaultClient().newCall(builder.build()).enqueue(ContinuationCallback(cont as CancellableContinuation<ApiResponse<Any?>?>))
        }
        return result?.message?.isSuccess ?: false
    }

    fun getBaseUrl(): String {
        // Resolution order: the LoggedIn environment uses a fixed host; otherwise a non-empty
        // configured baseUrl wins; otherwise the system property is used, with its own default.
        return when (PaySdk.getPayConfig().environment) {
            LoggedIn -> "http://203.0.113.16:9977"
            else -> {
                if (PaySdk.getPayConfig().baseUrl.isNullOrEmpty()) {
                    System.getProperty("scanner.pay.url", "https://api.example")
                } else {
                    PaySdk.getPayConfig().baseUrl?.removeSuffix("/").orEmpty()
                }
            }
        }
    }

    /**
     * All calls except logout share this single client, and with it one connection pool and one
     * interceptor chain.
     */
    fun getDefaultClient(): OkHttpClient {
        return defaultClient.value
    }

    /**
     * Built on first access by Kotlin's synchronized lazy, so concurrent first calls still create
     * one client. The connection specs allow both modern TLS and cleartext, which http base URLs
     * need. Interceptors run in the order added: RegisterInterceptor first, then the two logging
     * interceptors.
     */
    private val defaultClient = lazy {
        val tlsSpec = ConnectionSpec.MODERN_TLS
        val cleartextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
                .build()
        OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionSpecs(listOf(tlsSpec, cleartextSpec))
                .addInterceptor(RegisterInterceptor())
                .addInterceptor(RequestLogInterceptor())
                .addInterceptor(LoggingInterceptor())
                .build()

    }

    /**
     * Same setup as defaultClient, but with 10-second timeouts and without RegisterInterceptor. It
     * is only used by logout.
     */
    private val shortClient = lazy {
        val tlsSpec = ConnectionSpec.MODERN_TLS
        val cleartextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
                .build()
        OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionSpecs(listOf(tlsSpec, cleartextSpec))
                .addInterceptor(RequestLogInterceptor())
                .addInterceptor(LoggingInterceptor())
                .build()

    }
}
