/*
 * Adds price accessors to ProductSku and thin PaySdk wrappers over the Honor sandbox flag and
 * Honor SDK init. Prices come from an attached Honor ProductInfo when there is one, and otherwise
 * from fields cached from the SKU's JSON.
 */
package com.tools.pay.platform

import com.hihonor.iap.sdk.bean.ProductInfo
import com.tools.pay.PaySdk
import org.json.JSONObject
import com.tools.pay.model.ProductSku

/**
 * Micros are divided by 10000 and truncated, so a microsPrice of 1990000 gives 199.
 */
val ProductSku.price: Long
    get() {
        (productInfo as? ProductInfo)?.let { proudctInfo ->
            return proudctInfo.microsPrice / 10000
        }
        // Zero means "not parsed yet", so a real zero or bad JSON is parsed again on every read,
        // and a parse failure leaves the value at zero.
        if (showPrice == 0L) {
            try {
                val jsonObj = JSONObject(this.json ?: "{}")
                showPrice = jsonObj.optLong("showPrice")
            } catch (e: Exception) {
            }
        }
        return showPrice
    }


fun PaySdk.setSandboxMode(
    isSandBoxTest: Boolean
) {
    HonorIap.needSandboxTest = if (isSandBoxTest) 1 else 0
}


/**
 * Uses the same fallback as price, with originalMicroPrice and the subscribePrice JSON key.
 */
val ProductSku.originalPrice: Long
    get() {
        (productInfo as? ProductInfo)?.let { proudctInfo ->
            return proudctInfo.originalMicroPrice / 10000
        }
        if (subscribePrice == 0L) {
            try {
                val jsonObj = JSONObject(this.json ?: "{}")
                subscribePrice = jsonObj.optLong("subscribePrice")
            } catch (e: Exception) {
            }
        }
        return subscribePrice
    }


fun PaySdk.initHonorSdk(
    appId: String,
    cpId: String, callback: (
        code: Int, value: String
    ) -> Unit
) {
    Honor.initSdk(
        appId,
        cpId, callback
    )
}


fun ProductSku.getDisplayPrice(): Long {
    return price
}
