/*
 * Fills the subscription info screen from the first order status that names a pay channel. It
 * stores that channel in subIndex for cancelSubscriptionTask.
 */
package com.tools.pay

import android.widget.TextView
import com.tools.pay.ui.SubInfoActivity
import java.text.SimpleDateFormat
import java.util.Locale
import com.tools.pay.model.PayOrderStatus

suspend fun loadSubInfoTask(activity:SubInfoActivity) {
    // Query each channel in turn while no result with a pay channel has been found
    var found: PayOrderStatus? = null
    for (id in activity.channels.value) {
        // A status without a payChannel is overwritten by the next query. With channels [a, b], if
        // a reports no channel, b's result is used.
        if (found == null || found.payChannel == null) {
            found = PaySdk.queryOrderStatus(id)
        }
    }
    val r = found ?: PayOrderStatus()
    // -1 marks that no pay channel is known.
    activity.subIndex = r.payChannel ?: -1
    activity.findViewById<TextView>(R.id.next_pay_date).setText(
        r?.nextPayDate?.takeIf { it>0 }?.let {
            try {
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(it)
            } catch (e: Exception) {
                ""
            }
        }?:activity.getString(R.string.pay_sdk_no_sub_info)
    )
    // The amount is stored in hundredths, so 1990 is shown as 19.9元.
    activity.findViewById<TextView>(R.id.next_pay_amount).setText(
        r?.nextPayAmount?.takeIf { it > 0 }?.let {
            "${it / 100.0f}元"
        } ?: activity.getString(R.string.pay_sdk_no_sub_info)
    )
    activity.findViewById<TextView>(R.id.pay_channel).setText(if (r.payChannel != null) PaySdk.getPayChannelName(r.payChannel!!) else activity.getString(R.string.pay_sdk_no_sub_info))
    // Cancel is enabled only when status is 1.
    activity.findViewById<TextView>(R.id.cancel_sub).setEnabled(r?.status == 1)
}
