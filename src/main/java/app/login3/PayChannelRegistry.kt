/*
 * Keeps the pay platforms keyed by the channel number each one reports.
 */
package app.login3

import android.content.Context
import com.tools.pay.AlipayPlatform
import com.tools.pay.WechatPlatform
import com.tools.pay.platform.SkuProvider

/**
 * The pay platforms of this build, by pay channel (0 WeChat, 1 Alipay).
 */
object PayChannelRegistry {
    /**
     * Empty until register runs, and lookups return null for unknown channels.
     */
    val channels = mutableMapOf<Int, SkuProvider?>()

    /**
     * Each platform is initialised before it is stored under its own sdkType. A later platform
     * with the same sdkType replaces the earlier one, and calling register again reinitialises
     * both.
     */
    fun register(context: Context) {
        listOf<SkuProvider>(WechatPlatform, AlipayPlatform).forEach {
            it.init(context)
            channels[it.sdkType] = it
        }
    }
}
