/*
 * Orders product SKUs by ascending sortOrder, for use in sorting SKU lists.
 */
package com.tools.app.ui

import com.tools.pay.model.ProductSku

class SkuComparator : Comparator<ProductSku> by compareBy<ProductSku>({ it.sortOrder })
