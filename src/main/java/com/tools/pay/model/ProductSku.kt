/*
 * The server's SKU plus transient fields that the app fills in after loading; the getters at the
 * end hold no state of their own.
 */
package com.tools.pay.model

/**
 * A SKU from /api/v1/sku/skuAll. Prices are in cents. The pages read some fields under other
 * names: payType, tabType and sdkType are the pay channel, skuCode and periodUnit the period
 * (0 year, 1 quarter, 2 month, 4 lifetime, 5 week), kind the SKU type (2 auto-renew), json the
 * extra JSON and isTrial the trial flag.
 */
data class ProductSku(
    val skuId: String = "",
    val name: String? = null,
    val desc: String? = null,
    val payChannel: Int = 0,
    val period: Int = 0,
    val type: Int = 0,
    val skuType: Int = 0,
    val duration: Int = 0,
    val amount: Long = 1,
    var price: Long = 0,
    val originalPrice: Long = 0,
    val showPriceCents: Long = 0,
    val hasTrial: Boolean = false,
    val trialDays: Int = 0,
    val isDefault: Boolean = false,
    val isRecommended: Boolean = false,
    val hasCoupon: Boolean = false,
    val sortOrder: Int = 0,
    val productId: String? = null,
    val productType: Int = 0,
    val extra: String? = null,
) {
    @Transient var coin: Long = 0
    @Transient var bonusCoin: Long = 0
    @Transient var showPrice: Long = 0
    @Transient var subscribePrice: Long = 0
    @Transient var productInfo: Any? = null

    /**
     * Each alias reads a primary field on every call. For example, payChannel 2 makes payType,
     * tabType and sdkType all 2, and period 4 makes skuCode and periodUnit 4, which means
     * lifetime.
     */
    val payType get() = payChannel
    val tabType get() = payChannel
    val sdkType get() = payChannel
    val skuCode get() = period
    val periodUnit get() = period
    val kind get() = skuType
    val json get() = extra
    val isTrial get() = hasTrial
}
