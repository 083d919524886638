package com.tools.pay.model

/**
 * One platform's signing state from /api/v1/user/sign/info.
 */
data class SignInfo(val pkg: String? = null, val isSigned: Boolean = false)
