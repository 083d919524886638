/*
 * Routes callers to one of five purchase activities. The choice depends on the trial gate and skin
 * checks, and checkVip adds a debug-mode bypass in front of it.
 */
package com.tools.app.ui

import android.content.Context
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.isSkinII
import com.tools.app.common.isSkinIII
import com.tools.app.common.isSkinIV
import com.tools.pay.PaySdk
import com.tools.pay.model.ProductSku

/**
 * 检查是否VIP，不是则打开商品列表页
 * @param context 上下文
 */
fun checkVip(context: Context, tag:String, isVipCallback: ((Int) -> Unit)?): Boolean {
    // In debug mode the callback gets 0 and true is returned without opening anything. Otherwise
    // the screen is opened, false is returned at once, and the callback gets 1 only when the
    // screen later calls func.
    return if (PaySdk.isDebugMode()) {
        isVipCallback?.invoke(0)
        true
    } else {
        openVipActivity(context, tag) {
            isVipCallback?.invoke(1)
        }
        false
    }
}


fun openVipActivity(context: Context, tag:String = "", func: (() -> Unit)? = null) {
    // Checks run in this order and the first match wins; VipActivity is the fallback.
    if (ScanTrialGate.isJinPaiInList()) {
        VipLiteActivity.start(context, tag, func)
    } else if (isSkinII()) {
        VipIIActivity.start(context, tag, func)
    } else if (isSkinIII()) {
        VipIIIActivity.launch(context, tag, func)
    } else if (isSkinIV()) {
        VipIVActivity.start(context, tag, func)
    } else {
        VipActivity.start(context, tag, func)
    }
}

fun getSkuType(sku: ProductSku) = sku.type
