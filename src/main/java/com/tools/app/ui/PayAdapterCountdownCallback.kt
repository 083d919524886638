/*
 * Countdown tick for a pay item. It ignores the tick value and recomputes the remaining time from
 * total and AppPreferences.firstOpenTime. VipIIIActivity then formats that time into price2. When
 * time runs out, price2 shows the sku description or price instead.
 */
package com.tools.app.ui

import android.graphics.Paint
import app.binding.VipItemPayBinding
import com.tools.app.base.AppPreferences
import com.tools.app.common.getSkuDescOrPrice
import com.tools.pay.model.ProductSku

internal class PayAdapterCountdownCallback(
    private val total: Long,
    private val activity: VipIIIActivity,
    private val binding: VipItemPayBinding,
    private val sku: ProductSku,
) : (Long) -> Unit {

    override fun invoke(time: Long) {
        // E.g. total 600000 with first open 200000 ms ago gives leftMs 400000.
        val leftMs = total - ((System.currentTimeMillis() - AppPreferences.firstOpenTime))
        activity.formatCountdown(binding.price2, leftMs)
        if (leftMs <= 0) {
            binding.price2.setText(sku.getSkuDescOrPrice())
            // Strike-through is added when originalPrice is zero or less and cleared otherwise.
            if (sku.originalPrice <= 0L) {
                binding.price2.paintFlags = binding.price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.price2.paintFlags = binding.price2.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }
}
