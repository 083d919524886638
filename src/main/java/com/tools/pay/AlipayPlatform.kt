/*
 * startPay runs in the scope that PayScope ties to the request's activity. It asks the pay server
 * for an order, then stores the callback and hands the order to alipayPay. queryProducts never
 * logs in here; it answers -99 with the not-supported message.
 */
package com.tools.pay

import app.login3.AuthListener
import com.tools.pay.net.Request
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.platform.SkuProvider
import kotlinx.coroutines.launch

/**
 * Pay channel 1: the order string comes from the pay server's order, alipayPay hands it to the
 * Alipay app and reports through PayCallbackHolder. No order is reported as -3, like WeChat.
 */
object AlipayPlatform : SkuProvider {
    override val sdkType: Int
        get() = 1

    override fun queryProducts(request: LoginRequest, listener: AuthListener?) {
        listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_not_support_login))
    }

    override fun startPay(request: PayRequest, callback: PayCallback) {
        PayScope.lifecycleScope(request.activity).launch {
            val orderInfo = Request.payForSku(request.sku.skuId, request.customData)?.packageValue
            val activity = request.activity
            // A null activity, a failed request or an empty packageValue all end in onFail(-3),
            // with no payment started.
            if (activity == null || orderInfo.isNullOrEmpty()) {
                callback.onFail(-3)
                return@launch
            }
            // This is set only after the checks pass, so a failed start leaves the holder's
            // earlier value untouched.
            PayCallbackHolder.callback = callback
            alipayPay(activity, orderInfo)
        }
    }
}

/**
 * The callback of the Alipay payment under way; alipayPay clears it after one result.
 */
object PayCallbackHolder {
    var callback: PayCallback? = null
}
