/*
 * Splits a remaining duration with splitDurationWithDays and writes entries 0 to 3 into the day,
 * hour, minute and second views, each padded to two digits.
 */
package com.tools.app.ui

import app.binding.PayMethodItemBinding
import com.tools.app.common.padTwoDigits
import com.tools.app.common.splitDurationWithDays

internal class CouponCountdownUpdater(
    private val binding: PayMethodItemBinding,
) : (Long) -> Unit {

    override fun invoke(left: Long) {
        val twoDigits = splitDurationWithDays(left)
        binding.textD.setText(padTwoDigits(twoDigits[0]))
        binding.textH.setText(padTwoDigits(twoDigits[1]))
        binding.textM.setText(padTwoDigits(twoDigits[2]))
        binding.textS.setText(padTwoDigits(twoDigits[3]))
    }
}
