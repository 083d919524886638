/*
 * Does the same login handling as InitViewLoginResult. Success shows the welcome toast, then calls
 * activity.onPaySuccess; failure shows only the not-found toast.
 */
package com.tools.app.ui

import com.hnlyr.scanner.champain.R
import com.tools.app.common.showToastRes

internal class RestoreLoginResult(private val activity: VipActivity) : ((Boolean) -> Unit) by { isLoginSuccess: Boolean ->
    if (isLoginSuccess) {
        showToastRes(R.string.pay_sdk_welcome_vip)
        activity.onPaySuccess()
    } else {
        showToastRes(R.string.pay_sdk_failed_to_find_account)
    }
}
