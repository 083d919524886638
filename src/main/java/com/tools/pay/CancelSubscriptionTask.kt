/*
 * Cancels the current subscription from a SubInfoActivity and reports the outcome in a
 * MessageDialog. A loading indicator covers the unsubscribe call. Success needs a non-null
 * response, a non-null successful message and a result of exactly true. On success, or when the
 * message info is H4041, closing the dialog refreshes the subscription screen. Other failures show
 * a dialog chosen by subIndex.
 */
package com.tools.pay

import android.app.Activity
import com.tools.pay.ui.SubInfoActivity
import app.login3.MessageDialog

suspend fun cancelSubscriptionTask(activity:SubInfoActivity) {
    PaySdk.showLoading(activity)
    val r = PaySdk.unsubscribe(activity.subIndex)
    PaySdk.dismissLoading(activity)
    val message = r?.message
    // Any missing piece counts as failure, including a null or false result.
    if(r==null || message==null || !message.isSuccess || r?.result != true) {
        if(message?.messageInfo == "H4041"){
            MessageDialog(activity).setMessage(activity.getString(R.string.pay_sdk_cancel_sub_doing))
                .addButton(activity.getString(R.string.ok), null)
                .apply { setOnDismissListener { di ->
                    SubInfoActivity.refreshSubscription(activity)
                } }
                .show()
        }else {
            // The when expression yields the built dialog, so a single show() call serves all
            // three branches. loadSubInfoTask sets subIndex from the found pay channel, or -1 when
            // there is none, and -1 falls to the else branch.
            when (activity.subIndex) {
                1 -> {
                    MessageDialog(activity).setMessage(activity.getString(R.string.pay_sdk_cancel_alipay_sub_fail))
                        .addButton(activity.getString(R.string.pay_sdk_open_alipay)) {
                            // Pressing this button opens the Alipay app instead of refreshing the
                            // screen.
                            PaySdk.openAlipayApp()
                        }
                }
                5 -> {
                    MessageDialog(activity).setMessage(activity.getString(R.string.pay_sdk_cancel_huawei_sub_fail))
                        .addButton(activity.getString(R.string.pay_sdk_open_huawei)) {
                            // The Huawei platform class is looked up by reflection
                            kotlin.runCatching {
                                val huaweiClass = Class.forName("com.tools.pay.platform.Huawei")
                                // The object instance is read from its static INSTANCE field and
                                // passed as the receiver of openSubscriptionPage, with null as the
                                // String argument.
                                val instance = huaweiClass.getField("INSTANCE").get(null)
                                huaweiClass
                                    .getDeclaredMethod("openSubscriptionPage",Activity::class.java,String::class.java)
                                    .invoke(
                                        instance,
                                        activity,
                                        null
                                    )
                            }.onFailure {
                                // A failed lookup or call only prints the stack trace, so the
                                // button then does nothing visible.
                                it.printStackTrace()
                            }
                        }
                }
                else -> {
                    // With only an OK button and no dismiss listener, the screen is not refreshed
                    // after this failure.
                    MessageDialog(activity).setMessage(activity.getString(R.string.pay_sdk_cancel_sub_fail_toast))
                        .addButton(activity.getString(R.string.ok), null)
                }
            }.show()
        }
    }else{
        MessageDialog(activity).setMessage(activity.getString(R.string.pay_sdk_cancel_sub_suc))
            .addButton(activity.getString(R.string.ok), null)
            .apply { setOnDismissListener { di ->
                SubInfoActivity.refreshSubscription(activity)
            } }
            .show()
    }
}
