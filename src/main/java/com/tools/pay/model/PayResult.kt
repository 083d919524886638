package com.tools.pay.model

/**
 * The WeChat order from /api/v1/sku/payment/pay; an empty appId means no order.
 */
data class PayResult(
    val appId: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val packageValue: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null,
)
