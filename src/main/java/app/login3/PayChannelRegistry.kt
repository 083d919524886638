package app.login3

import android.content.Context
import com.tools.pay.WechatPlatform
import com.tools.pay.platform.SkuProvider

/**
 * The pay platforms of this build, by pay channel (0 WeChat).
 */
object PayChannelRegistry {
    val channels = mutableMapOf<Int, SkuProvider?>()

    fun register(context: Context) {
        listOf<SkuProvider>(WechatPlatform).forEach {
            it.init(context)
            channels[it.sdkType] = it
        }
    }
}
