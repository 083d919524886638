/*
 * Handles a Boolean result for VipIIIActivity. On true it shows the welcome toast and then calls
 * onPaySuccess; on false it shows the account-not-found toast.
 */
package com.tools.app.ui

import com.hnlyr.scanner.champain.R

internal class InitViewPayCallback(private val activity: VipIIIActivity) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        if (it) {
            com.tools.app.common.showToastRes(R.string.pay_sdk_welcome_vip)
            activity.onPaySuccess()
        } else {
            com.tools.app.common.showToastRes(R.string.pay_sdk_failed_to_find_account)
        }
    }
}
