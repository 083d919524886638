/*
 * Bundles optional UI hooks a host passes in: avatar, loading, navigation, WeChat and refund
 * contact.
 */
package app.login3

import android.app.Activity
import android.widget.ImageView
import app.user.ContactInfo

/**
 * Every hook defaults to null, so call sites need safe calls.
 */
data class UIBridge(
    val loadAvatar: ((ImageView) -> Unit)? = null,
    val showLoading: ((Activity) -> Unit)? = null,
    val hideLoading: ((Activity) -> Unit)? = null,
    val navigator: ((String) -> Unit)? = null,
    // 微信接入
    val wxHandler: WxResponseHandler? = null,
    val showRefundContact: ((Activity, ContactInfo) -> Unit)? = null

)
