/*
 * Declares WeChat bridging: handling an incoming intent with an IWXAPIEventHandler, and receiving
 * a BaseResp.
 */
package app.login3

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信回调处理桥接。
 */
interface WxResponseHandler {
    fun handleIntent(intent: android.content.Intent?, handler: IWXAPIEventHandler)
    fun onResp(baseReq: BaseResp?)
}
