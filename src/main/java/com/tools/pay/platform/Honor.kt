/*
 * Connects the pay layer to the Honor app-market SDK and serves as its SkuProvider for skus tagged
 * with sdkType 7. initSdk stores the app id, cp id and result callback on HonorIap and then starts
 * AMJointSdk. fillSkuCoins runs the base fill and then, if enabled, fetches Honor product details
 * for each local product type and attaches them to the matching skus. startPay maps the local sku
 * type to an Honor type and turns purchase failures into a code, a localized message and an
 * analytics event.
 */
package com.tools.pay.platform

import android.content.Context
import com.hihonor.appmarketjointsdk.bean.init.AppParams
import com.hihonor.appmarketjointsdk.sdk.AMJointSdk
import com.tools.pay.PaySdk
import com.tools.pay.honor.R
import app.login3.Analytics
import app.login3.AuthListener
import com.tools.pay.model.ProductSku

/**
 * sdkType 7 marks the skus this provider handles, and fillSkuCoins filters on it.
 */
object Honor: SkuProvider {
    override val sdkType = 7
    fun initSdk(appId: String, cpId: String, callback: (Int, String) -> Unit) {
        // The credentials and callback are set on HonorIap before AMJointSdk.init is called.
        HonorIap.appId = appId
        HonorIap.appKey = cpId
        val appParams = AppParams.Builder()
            .appId(appId) //荣耀开发者联盟申请的app对应的appId。
            .setCpId(cpId) //荣耀开发者联盟申请的开发者ID。
            .setUserPrivacyState(true) //是否已同意隐私协议
            .enableLog(PaySdk.getPayConfig().logEnable) //是否对外展示日志内容
            .build()

        HonorIap.resultCallback = callback
        AMJointSdk.init(appParams, InitCallback())
    }

    override fun queryProducts(request: LoginRequest, listener: AuthListener?) {
        // Only an activity that is neither finishing nor destroyed reaches HonorIap.login; a null
        // or dying activity gives -99 with the auth-failure message.
        request.activity?.takeIf { it.isFinishing.not() && it.isDestroyed.not() }?.let {
            HonorIap.login(it, listener)
        } ?: run {
            listener?.onError(-99,"", PaySdk.context.getString(R.string.pay_sdk_honor_auth_fail))
        }
    }

    override suspend fun fillSkuCoins(autoQueryThirdSku: Boolean, skus: List<ProductSku>) {
        super.fillSkuCoins(autoQueryThirdSku, skus)

        // super.fillSkuCoins has already run, so the skus are stored even when the Honor query is
        // skipped.
        if (autoQueryThirdSku.not()) return

        val honorSkus = skus.filter { it.sdkType == sdkType }
        if (honorSkus.isEmpty()) return

        // The query uses the same type mapping as startPay: local 2 goes to Honor 2, local 3 to
        // Honor 0 and local 1 to Honor 1. A null productId becomes "" and is still sent in the
        // query.
        val adProductIds = honorSkus.filter { it.productType == 2 }.map { it.productId ?: "" }
        honorSkus.mergeHonorProducts(2, adProductIds)

        val inAppProductIds = honorSkus.filter { it.productType == 3 }.map { it.productId ?: "" }
        honorSkus.mergeHonorProducts(0, inAppProductIds)

        val iapProductIds = honorSkus.filter { it.productType == 1 }.map { it.productId ?: "" }
        honorSkus.mergeHonorProducts(1, iapProductIds)
    }

    override fun startPay(request: PayRequest, callback: PayCallback) {
        val activity = request.activity
        // A null productId becomes "", so the check below fails and the call ends with -99.
        val productId = request.sku.productId ?: ""
        if (activity != null && productId.isNotEmpty()) {
            // Map the local sku type to the Honor product type
            val productType = when (request.sku.productType) {
                1 -> 1
                2 -> 2
                // Local type 3 becomes Honor type 0, and any unlisted local type falls back to
                // Honor type 2.
                3 -> 0
                else -> 2
            }
            HonorIap.purchase(activity, productId, productType, request.customData) {
                if (it.isSuccess) {
                    Analytics.trackEvent("pay_hn_suc")
                    callback.onSuccess()
                } else {
                    // A failure that is not a HonorApiException gives -1 with no message, and a
                    // HonorApiException without data also gives -1.
                    var code = -1
                    var message: String? = null
                    val throwable = it.exceptionOrNull()
                    if (throwable is HonorApiException) {
                        code = throwable.data?.errorCode ?: -1
                        // For example, 80001 gives the user-cancel message and "pay_hn_cancel",
                        // while an unlisted code such as 12345 gives a null message and the event
                        // "pay_hn_fail_12345".
                        when (code) {
                            80001 -> {
                                message = PaySdk.context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                                Analytics.trackEvent("pay_hn_cancel")
                            }
                            10406, 10501 -> {
                                message = PaySdk.context.getString(R.string.pay_sdk_honor_owned)
                                Analytics.trackEvent("pay_hn_fail_owned_perm")
                            }
                            10418 -> {
                                message = PaySdk.context.getString(R.string.pay_sdk_honor_owned_sub)
                                Analytics.trackEvent("pay_hn_fail_owned_sub")
                            }
                            80005 -> {
                                message = PaySdk.context.getString(R.string.pay_sdk_honor_not_login)
                                Analytics.trackEvent("pay_hn_fail_not_login")
                            }
                            else -> {
                                Analytics.trackEvent("pay_hn_fail_$code")
                            }
                        }
                        callback.onFail(code, message)
                    } else {
                        callback.onFail(code)
                    }
                }
            }
        } else {
            callback.onFail((-99), PaySdk.context.getString(R.string.pay_sdk_honor_param_fail))
        }
    }

    private suspend fun List<ProductSku>.mergeHonorProducts(productType: Int, productIds: List<String>) {
        // An empty id list skips the queryProducts call entirely.
        if (productIds.isNotEmpty()) {
            // Each returned product goes to the first sku with the same productId. Returned
            // products with no match are dropped, and duplicate skus after the first keep their
            // old productInfo.
            HonorIap.queryProducts(productType, productIds).forEach { mkuProduct ->
                firstOrNull {
                    it.productId == mkuProduct.productId
                }?.let {
                    it.productInfo = mkuProduct
                }
            }
        }
    }

    /**
     * Only delegates to the SkuProvider default.
     */
    override fun init(context: Context) {
        super.init(context)
    }
}
