package com.tools.app.ui

import com.tools.pay.model.ProductSku

/**
 * 判断是否有两个相同类型的 SKU
 */
 val isTwoSameSku: (List<ProductSku>) -> Boolean = { list ->
    list.size == 2 && (list[0].type == list[1].type)
}
