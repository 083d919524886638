/*
 * Implements SkuProvider on top of the WeChat Open SDK. queryProducts starts a WeChat login
 * authorization, and startPay fetches signed prepay parameters from the server and hands them to
 * the WeChat app. One IWXAPI instance is created lazily with the first appId seen and reused
 * afterwards. On success, neither flow invokes a callback here; the listeners are left in
 * payCallback and payResultCallback.
 */
package com.tools.pay

import app.login3.AuthListener
import app.login3.BaseListener
import com.tools.app.utils.Logger
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.net.Request
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.platform.SkuProvider
import kotlinx.coroutines.launch

object WechatPlatform : SkuProvider {

    /**
     * Holds the auth listener between queryProducts and the WeChat response. It is cleared after
     * reporting an error so it is not called again.
     */
    var payCallback: BaseListener? = null

    var wxApi:IWXAPI? = null

    fun requestWechatAuth(appId:String){
        // An empty appId fails with code -99 before any SDK call; a non-String request.data
        // becomes empty too.
        if(appId.isEmpty()){
            Logger.log("微信appId不能为空")
            payCallback?.onError(-99,"",PaySdk.context.getString(R.string.pay_sdk_wechat_param_fail))
            payCallback = null
            return
        }

        // Later calls with a different appId reuse the instance registered with the first one.
        if(wxApi == null){
            wxApi = WXAPIFactory.createWXAPI(PaySdk.context,appId,false)
            wxApi?.registerApp(appId)
        }

        if(wxApi == null || wxApi?.isWXAppInstalled() != true){
            payCallback?.onError(-10,"", PaySdk.context.getString(R.string.pay_sdk_failed_not_install, PaySdk.getPayChannelName(0)))
            payCallback = null
            return
        }



        // onStart fires only after validation passes, just before the auth request is sent.
        payCallback?.onStart()

        // 发送授权请求
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"  // 固定的参数,获取用户信息的scope
        // WeChat returns this state value with the auth response.
        req.state = "pay_auth"
        wxApi?.sendReq(req)
    }

    override fun queryProducts(request: LoginRequest, callback: AuthListener?) {
        val appId =  request.data as? String ?: ""
        payCallback = callback
        requestWechatAuth(appId)
    }

    override val sdkType: Int
        get() = 0

    var payResultCallback: PayCallback? = null

    override fun startPay(request: PayRequest, callback: PayCallback) {
        // Failures before sending report -3 for missing prepay data and -10 for WeChat not
        // installed.
        PayScope.lifecycleScope(request.activity).launch {
            val response = Request.payForSku(request.sku.skuId,request.customData)
            if(response == null||response.appId.isNullOrEmpty()){
                callback.onFail(-3)
                return@launch
            }

            if(wxApi == null){
                wxApi = WXAPIFactory.createWXAPI(PaySdk.context,response.appId,false)
                wxApi?.registerApp(response.appId)
            }

            if(wxApi == null || wxApi?.isWXAppInstalled() != true){
                callback.onFail(-10)
                return@launch
            }
            // Stored only once the order is ready to send, so earlier failures go straight to the
            // callback argument.
            payResultCallback = callback

            val req = PayReq()

            req.appId = response.appId           // 应用ID
            req.partnerId = response.partnerId   // 商户号ID
            req.prepayId = response.prepayId     // 预支付交易会话ID
            req.packageValue = response.packageValue // 订单详情
            req.nonceStr = response.nonceStr     // 随机字符串
            req.timeStamp = response.timeStamp   // 时间戳
            req.sign = response.sign             // 签名


            // 调用微信支付
            wxApi?.sendReq(req)
        }
    }

}
