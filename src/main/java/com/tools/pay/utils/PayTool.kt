/*
 * Asks the pay server whether the current IP is in a blacklisted area and caches the answer in
 * inBlackArea. launchBlackAreaCheck runs the request in PayScope's scope, so readers see null
 * until it finishes.
 */
package com.tools.pay.utils

import com.tools.pay.HttpCallback
import com.tools.pay.PayScope
import com.tools.pay.net.Request
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import com.tools.pay.model.OrderInfo

object PayTool {
    // 当前ip是否属于黑名单区域，请求完成前为null
    var inBlackArea: Boolean? = null
        private set

    suspend fun requestInBlackArea(): Boolean? {
        // Suspends until HttpCallback resumes the continuation. A null result makes this function
        // return null.
        val orderInfo = suspendCancellableCoroutine<OrderInfo?> { continuation ->
            val request = Request
            val req = okhttp3.Request.Builder()
                .url(System.getProperty("scanner.pay.url", "https://pay-api.example") + "/api/v1/client/strategy/ip/belong/black/area")
                .get()
                .build()
            request.getDefaultClient().newCall(req).enqueue(HttpCallback(continuation as CancellableContinuation<Any?>))
        }
        return orderInfo?.inBlackArea()
    }

    fun launchBlackAreaCheck() {
        PayScope.scope.launch {
            inBlackArea = requestInBlackArea()
        }
    }
}
