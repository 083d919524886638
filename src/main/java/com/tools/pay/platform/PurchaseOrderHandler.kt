/*
 * Turns a finished environment check into a Honor purchase. An instance is passed as the callback
 * to `HonorIap.checkEnvReady2`, so `invoke` runs once the check completes; a failed check is
 * forwarded to the caller unchanged. On success it builds an order request with a JSON developer
 * payload and asks the IAP client for an order intent. It then registers
 * `HonorIap.purchaseCallback` and launches the cashier, whose result reaches
 * `HonorIap.onActivityResult` under code 61001.
 */
package com.tools.pay.platform

import android.app.Activity
import app.activityresult.ActivityResultHelper
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch
import com.tools.app.utils.Logger

internal class PurchaseOrderHandler(
    private val productId: String,
    private val productType: Int,
    private val activity: Activity,
    private val customData: Map<String, Any>?,
    private val callback: (Result<Boolean>) -> Unit
) : (Result<Boolean>) -> Unit {

    override fun invoke(result: Result<Boolean>) {
        if (result.isSuccess) {
            val req = ProductOrderIntentReq()
            req.setProductId(productId)
            req.setProductType(productType)
            // `putAll` runs after the fixed keys, so caller data replaces them on a clash. For
            // example, a `customData` key "pkg" overrides the package name.
            val params = mutableMapOf<String, Any>(
                "pkg" to activity.packageName,
                "tk" to PaySdk.getBaseUrl(),
                "userId" to PaySdk.effectiveBaseUrl
            )
            if (customData != null) params.putAll(customData)
            req.setDeveloperPayload(GsonUtil.toJson(params))
            req.setNeedSandboxTest(HonorIap.needSandboxTest)
            // Saved under `productId` so that `queryOwnedPurchases` can later send the same data
            // through `PaySdk.getCustomData`.
            PaySdk.saveCustomData(productId, params)
            val rsp = HonorIap.iapClient.createProductOrderIntent(req)
            rsp.addOnSuccessListener { intentResult ->
                    HonorIap.purchaseCallback = object : HonorIap.PurchaseCallback(productId, params) {
                        override fun deliver(result: Result<Boolean>) {
                             callback.invoke(result)
                        }
                    }
                    if (!ActivityResultHelper.launchForResult(
                            activity,
                            intentResult.intent,
                            null,
                            {
                                HonorIap.onActivityResult(
                                    activity,
                                    61001,
                                    it.resultCode,
                                    it.data
                                )
                            }
                        )
                    ) {
                        // If the fallback launch throws, the pending callback is cleared and the
                        // exception goes to the caller.
                        try {
                            activity.startActivityForResult(intentResult.intent, 61001)
                        } catch (e: Exception) {
                            HonorIap.purchaseCallback = null
                            callback.invoke(Result.failure(e))
                        }
                    }
                }
                .addOnFailureListener {
                    Logger.log("HonorIap createProductOrderIntent fail , $it")
                    // The caller always gets the failure first. For code 10406 with type 0
                    // products, owned purchases are then checked in the background. For code
                    // 10418, type 2 purchases are checked, and user info is refreshed when any of
                    // them is verified.
                    callback.invoke(Result.failure(HonorApiException(it)))
                    when (it.errorCode) {
                        10406 -> {
                            if (productType == 0) {
                                HonorIap.getLifecycleScope(activity).launch {
                                    HonorIap.queryOwnedPurchases(productType)
                                }
                            }
                        }
                        10418 -> {
                            HonorIap.getLifecycleScope(activity).launch {
                                val list = HonorIap.queryOwnedPurchases(2)
                                if (list.isNotEmpty()) {
                                    PaySdk.getUserInfo()
                                }
                            }
                        }
                    }
                }
        } else {
            callback.invoke(result)
        }
    }
}
