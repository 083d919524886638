/*
 * Handles a login result for VipActivity. On success it shows the welcome toast and then calls
 * onPaySuccess; on failure it shows only the account-not-found toast.
 */
package com.tools.app.ui

import com.hnlyr.scanner.champain.R
import com.tools.app.common.showToastRes

internal class InitViewLoginResult(private val activity: VipActivity) : (Boolean) -> Unit {

    override fun invoke(isLoginSuccess: Boolean) {
        if (isLoginSuccess) {
            showToastRes(R.string.pay_sdk_welcome_vip)
            activity.onPaySuccess()
        } else {
            showToastRes(R.string.pay_sdk_failed_to_find_account)
        }
    }
}
