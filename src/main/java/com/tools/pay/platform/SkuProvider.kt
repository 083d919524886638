/*
 * Defines the contract each payment platform implements for login, product setup and payment.
 */
package com.tools.pay.platform

import android.content.Context
import app.login3.AuthListener
import org.json.JSONObject
import com.tools.pay.model.ProductSku

interface SkuProvider {
    val sdkType: Int
    
    // 登录
    fun queryProducts(request: LoginRequest, listener: AuthListener?)

    /**
     *  初始化 
     */
    fun init(context: Context)  { 
        
    }

    /**
     * By default, fills coin and bonusCoin only for type-3 SKUs, reading them from the SKU's JSON.
     * Missing keys give 0, and null or malformed JSON is caught, which leaves the SKU's fields
     * unchanged.
     */
    suspend fun fillSkuCoins(autoQueryThirdSku: Boolean, skus: List<ProductSku>) {
        skus.forEach { sku ->
            if (sku.type == 3) {
                runCatching {
                    val info = JSONObject(sku.json ?: "")
                    sku.coin = info.optLong("coin", 0L)
                    sku.bonusCoin = info.optLong("bonusCoin", 0L)
                }
            }
        }

    }

    // 调起支付
    fun startPay(request: PayRequest, callback: PayCallback)
}
