/*
 * Bundles the activity, the chosen product and optional extra data for SkuProvider.startPay.
 */
package com.tools.pay.platform

import android.app.Activity
import com.tools.pay.model.ProductSku

data class PayRequest(
    val activity: Activity?,
    val sku: ProductSku,
    val customData: Map<String, Any>?,
)
