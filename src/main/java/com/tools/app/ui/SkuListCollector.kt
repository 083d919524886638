/*
 * Suspend callback for a SKU list: it logs that it ran, then hands the list to
 * VipActivity.fillSku.
 */
package com.tools.app.ui

import com.tools.app.utils.Logger
import com.tools.pay.model.ProductSku

internal class SkuListCollector(private val activity: VipActivity) : suspend (List<ProductSku>) -> Unit {
    override suspend fun invoke(skuList: List<ProductSku>) {
        Logger.info("collectLatest sku")
        activity.fillSku(skuList)
    }
}
