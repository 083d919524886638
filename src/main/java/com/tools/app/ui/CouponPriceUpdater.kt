package com.tools.app.ui

import app.binding.PayMethodItemBinding
import com.tools.app.common.padTwoDigits
import com.tools.app.common.splitDurationWithDays

/**
 * Shows the four parts from splitDurationWithDays as days, hours, minutes and seconds, each padded
 * to two digits.
 */
internal class CouponPriceUpdater(private val thisApply: PayMethodItemBinding) : ((Long) -> Unit) by { duration: Long ->
    splitDurationWithDays(duration).run {
        thisApply.textD.text = this[0].padTwoDigits()
        thisApply.textH.text = this[1].padTwoDigits()
        thisApply.textM.text = this[2].padTwoDigits()
        thisApply.textS.text = this[3].padTwoDigits()
    }
}
