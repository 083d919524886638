/*
 * Suspend collector that logs each received sku list and passes it, with its stored activity, to
 * VipIIIActivity.fillSku.
 */
package com.tools.app.ui

import com.tools.app.utils.Logger
import com.tools.pay.model.ProductSku

internal class SkuListCollector(
    private val activity: VipIIIActivity,
) : suspend (List<ProductSku>) -> Unit  {
    override suspend fun invoke(list: List<ProductSku>) {
        Logger.info("collectLatest sku")
        VipIIIActivity.fillSku(activity, list)
    }
}
