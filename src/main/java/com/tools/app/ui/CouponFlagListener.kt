package com.tools.app.ui

// Ignores the flag it receives
internal object CouponFlagListener : ((Boolean) -> Unit) by { _: Boolean -> }
