/*
 * Holds the latest product SKU list in a state flow shared through a lazily created single
 * instance. requestSkus waits, queries PaySdk on the main coroutine scope and emits the result.
 * Collectors therefore see an empty list until the first load finishes, and a null query result
 * also emits an empty list.
 */
package com.tools.app.repository

import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.tools.pay.model.ProductSku

/**
 * sku 信息管理
 */
class SkuRepository {
    @get:JvmName("skuFlow")
    val skus: MutableStateFlow<List<ProductSku>> = MutableStateFlow(emptyList())

    fun requestSkus(delay: Long = 200L) {
        // preload sku list
        MainScope().launch {
            delay(delay)
            val list = PaySdk.querySkuList() ?: emptyList()
            // Only a call with the default 200 ms delay is logged as a preload.
            if (delay == 200L) {
                Logger.info("preload sku with size ${list.size}")
            }
            skus.emit(list)
        }
    }

    fun getSkus(): MutableStateFlow<List<ProductSku>> = skus

    companion object {
        private var instance: SkuRepository? = null
        fun getInstance(): SkuRepository {
            if (instance == null) instance = SkuRepository()
            return instance!!
        }
    }

}
