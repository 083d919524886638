package com.tools.pay.model

/**
 * /api/v1/sku/config: rawJson carries the "free" map of periods, packageInfo the contact e-mails.
 */
data class SkuConfigResponse(
    val isValid: Boolean = false,
    val rawJson: String? = null,
    val packageInfo: PackageInfo? = null,
)
