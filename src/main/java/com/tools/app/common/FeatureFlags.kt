package com.tools.app.common

import com.tools.app.utils.Logger

/**
 * Product switches of this build. Store logins, Honor pay and the channel-specific price and SKU
 * variants are off; subscription management is on.
 */
object FeatureFlags {
    val isDoublePkgEnabled = false

    fun isHonorEnabled() = false
    fun isHwLoginEnabled() = false
    fun isHnLoginEnabled() = false
    fun isJPEnable() = false
    fun isPlatformPriceEnabled() = false
    fun isWeekEnabled() = false
    fun isFiveEnabled() = false
    fun isSevenEnabled() = false
    fun isJinPaiFiveEnabled() = false
    fun isJinPaiSevenEnabled() = false
    fun isSkuCode7Enabled() = false
    fun isSingleCouponEnabled() = false
    fun isScanEnabled() = false
    fun isPremiumEnabled() = false
    fun isFeatureEnabled() = false
    fun isSubManageEnabled() = true
    fun isVipSubscribeEnabled() = true

    fun reportFeatures() {
        Logger.info("features honor=${isHonorEnabled()} jp=${isJPEnable()} subManage=${isSubManageEnabled()}")
    }
}
