/*
 * Carries an optional activity and an untyped payload passed to SkuProvider.queryProducts.
 */
package com.tools.pay.platform

import android.app.Activity

data class LoginRequest(
    val activity: Activity? = null,
    val data: Any? = null,
)
