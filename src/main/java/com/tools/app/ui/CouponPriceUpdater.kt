/*
 * Writes a duration into four text fields of a pay item binding, taking the four parts from
 * splitDurationWithDays in order and padding each with padTwoDigits.
 */
package com.tools.app.ui

import app.binding.PayMethodItemBinding
import com.tools.app.common.padTwoDigits
import com.tools.app.common.splitDurationWithDays

internal class CouponPriceUpdater(private val binding: PayMethodItemBinding) : ((Long) -> Unit) by { duration: Long ->
    splitDurationWithDays(duration).run {
        binding.textD.text = padTwoDigits(this[0])
        binding.textH.text = padTwoDigits(this[1])
        binding.textM.text = padTwoDigits(this[2])
        binding.textS.text = padTwoDigits(this[3])
    }
}
