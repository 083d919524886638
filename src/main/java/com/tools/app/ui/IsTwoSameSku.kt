/*
 * Returns true only when the list holds exactly two SKUs of equal type.
 */
package com.tools.app.ui

import com.tools.pay.model.ProductSku

internal object IsTwoSameSku : ((List<ProductSku>) -> Boolean) by { list: List<ProductSku> -> list.size == 2 && list[0].type == list[1].type }
