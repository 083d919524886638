/*
 * Orders ProductSku items by ascending originalPrice using compareValues.
 */
package com.tools.app.ui

import com.tools.pay.model.ProductSku

class SkuPriceComparator : Comparator<ProductSku> {

    override fun compare(a: ProductSku, b: ProductSku): Int {
        return compareValues(a.originalPrice, b.originalPrice)
    }
}
