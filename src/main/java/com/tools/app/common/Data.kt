/*
 * Holds the SKU config fetched from the pay SDK and answers pro-status and free-period questions
 * from it. init launches a main-scope coroutine that stores the config, sets the VIP auto-check
 * preference from its validity and then posts ConfigLoadedEvent. Until that finishes, config is
 * null, so isPro and isConfigReady are false and isFreeForPeriod returns true.
 */
package com.tools.app.common

import com.tools.app.base.AppPreferences
import com.tools.app.flowbus.post
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import com.tools.app.common.FeatureFlags
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.tools.pay.model.PackageInfo
import com.tools.pay.model.SkuConfigResponse

object Data {
    
    @JvmStatic
    var config: SkuConfigResponse? = null

    /** period → "free" 对象中的键名 */
    private val periodKeys = mapOf(
        0 to "year",
        1 to "quarter",
        2 to "month",
        4 to "life",
        5 to "week"
    )

    /** 判断 SKU 列表中是否存在一周 SKU */
    fun hasWeekSku(): Boolean {
        val skus = SkuRepository.getInstance().skus.value
        // Both the feature flag and a period 5 SKU are needed; an empty SKU list gives false.
        return FeatureFlags.isWeekEnabled() && skus.any { it.period == 5 }
    }

    /** 判断 SKU 列表中是否存在 period 为 7 的 SKU */
    fun hasSkuCode7(): Boolean {
        val skus = SkuRepository.getInstance().skus.value
        return FeatureFlags.isSkuCode7Enabled() && skus.any { it.period == 7 }
    }

    /**
     * 返回指定 SKU period 是否免费。
     * @param period 0=年度, 1=季度, 2=月度, 4=终身, 5=周
     */
    fun isFreeForPeriod(period: Int): Boolean {
        val json = config?.rawJson ?: return true
        return try {
            // Every missing piece defaults to free: period 3 has no key and returns true, as do a
            // missing "free" object, a missing key and unparsable JSON.
            JSONObject(json).optJSONObject("free")?.optBoolean(periodKeys[period] ?: return true, true) ?: true
        } catch (_: Exception) { true }
    }

    val packageInfo: PackageInfo? get() = config?.packageInfo

    fun init() {
        MainScope().launch {
            config = PaySdk.getSkuConfig()
            val isValid = config?.isValid == true
            Logger.logObjects("pkgConfig", config)

            // The preference is set before the event is posted, so listeners read the new value.
            AppPreferences.vipAutoCheck = isValid
            post(ConfigLoadedEvent.INSTANCE)
        }
    }

    val isPro get() = config?.isValid == true

    fun isConfigReady() = config != null
}
