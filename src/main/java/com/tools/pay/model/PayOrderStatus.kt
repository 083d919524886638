package com.tools.pay.model

/**
 * The subscription of one channel from /api/v1/user/subscribe/info; status 1 is active, dates in
 * ms and amounts in cents.
 */
data class PayOrderStatus(
    val payChannel: Int? = null,
    val nextPayDate: Long = 0,
    val nextPayAmount: Long = 0,
    val status: Int = 0,
)
