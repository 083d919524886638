/*
 * Receives WeChat login and payment responses and routes them to the callbacks stored on
 * WechatPlatform, then forwards every response to the optional uiBridge handler. Each intent,
 * whether it creates the activity or reuses it, goes to both the WechatPlatform API and the bridge
 * handler, with this activity as the event handler. A login code either starts code verification
 * or goes straight to a CodeListener. Payment results are logged to Analytics and mapped onto
 * PayCallback. Callbacks are cleared after delivery so that a later response cannot reach a stale
 * listener.
 */
package com.tools.pay.platform

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.login3.Analytics
import app.login3.AuthListener
import app.login3.CodeListener
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.verifyCodeTask
import com.tools.pay.WechatPlatform
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        WechatPlatform.wxApi?.handleIntent(intent, this)
        PaySdk.getPayConfig().uiBridge?.wxHandler?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later reads of intent see this delivery, not the one
        // that created the activity.
        this.intent = intent
        if (intent != null) {
            WechatPlatform.wxApi?.handleIntent(intent, this)
            PaySdk.getPayConfig().uiBridge?.wxHandler?.handleIntent(intent, this)
        }
    }

    override fun onReq(req: BaseReq?) {
        Log.e("PaySdk", "WXEntryActivity onReq ${req?.type}")
    }

    /**
     * 登录、支付结果回调
     */
    override fun onResp(resp: BaseResp?) {
        Log.e("PaySdk", "WXEntryActivity onResp ${resp?.type}")
        // The activity is closed before dispatch, but the rest of this method still runs in the
        // same call.
        finish()
        if (resp != null) {
            when (resp.type) {
                // 登录
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    if (resp is SendAuth.Resp) {
                        when (resp.errCode) {
                            // 成功
                            BaseResp.ErrCode.ERR_OK -> {
                                val code = resp.code
                                // A listener that is neither type receives nothing and stays set.
                                when (val listener = WechatPlatform.payCallback) {
                                    is AuthListener -> {
                                        // Unlike the other branches, this one leaves the
                                        // AuthListener in place.
                                        MainScope().launch { verifyCodeTask(code) }
                                    }

                                    is CodeListener -> {
                                        listener.onSuccess(code)
                                        WechatPlatform.payCallback = null
                                    }
                                }

                            }
                            // 用户取消
                            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                // The error text comes from app resources, and the middle argument
                                // is always empty.
                                WechatPlatform.payCallback?.onError(
                                    BaseResp.ErrCode.ERR_USER_CANCEL,
                                    "",
                                    PaySdk.context.getString(R.string.pay_sdk_login_cancel)
                                )
                                WechatPlatform.payCallback = null
                            }
                            else -> {
                                WechatPlatform.payCallback?.onError(
                                    resp.errCode,
                                    "",
                                    PaySdk.context.getString(R.string.pay_sdk_login_fail)
                                )
                                WechatPlatform.payCallback = null
                            }
                        }
                    }
                }
                ConstantsAPI.COMMAND_PAY_BY_WX -> {
                    // 支付
                    when (resp.errCode) {
                        // 成功
                        BaseResp.ErrCode.ERR_OK -> {
                            Analytics.trackEvent("pay_wx_suc")
                            WechatPlatform.payResultCallback?.onSuccess()
                        }
                        // 用户取消
                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            Analytics.trackEvent("pay_wx_cancel")
                            WechatPlatform.payResultCallback?.onFail(resp.errCode)
                        }
                        else -> {
                            // Cancel passes the WeChat code through, while any other failure
                            // becomes -1. For example, errCode -5 logs pay_wx_fail_-5 and calls
                            // onFail(-1).
                            Analytics.trackEvent("pay_wx_fail_${resp.errCode}")
                            WechatPlatform.payResultCallback?.onFail(-1)
                        }
                    }
                    // The callback is cleared whatever the outcome, so each stored pay callback is
                    // notified at most once.
                    WechatPlatform.payResultCallback = null
                }
            }
        }
        // Runs for every response, including null and unhandled types, after the internal
        // dispatch.
        PaySdk.getPayConfig().uiBridge?.wxHandler?.onResp(resp)
    }
}
