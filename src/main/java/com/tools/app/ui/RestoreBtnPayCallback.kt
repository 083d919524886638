/*
 * Handles a Boolean result for VipIIIActivity just as InitViewPayCallback does: true shows the
 * welcome toast and calls onPaySuccess, false shows the account-not-found toast.
 */
package com.tools.app.ui

import com.hnlyr.scanner.champain.R

internal class RestoreBtnPayCallback(private val activity: VipIIIActivity) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        if (it) {
            com.tools.app.common.showToastRes(R.string.pay_sdk_welcome_vip)
            activity.onPaySuccess()
        } else {
            com.tools.app.common.showToastRes(R.string.pay_sdk_failed_to_find_account)
        }
    }
}
