/*
 * Submits a phone number and SMS code through a LoginApi built from the shared Retrofit instance,
 * then reports success or failure to the shared login callback. The fragment's loading indicator
 * is shown at the start. It is hidden at the end, or before a cancellation is rethrown.
 */
package app.login

import app.model.LoginApi
import app.login2.LoginStyleManager
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CancellationException
import phonelogin.ui.PhoneLoginLog

/**
 * 功能：提交短信验证码登录
 */
class VerifyCodeSubmitter(
    private val frag: PlVerifyInputFrag,
    private val phone: String,
    private val code: String
) {
    suspend fun submit() {
        frag.showLoading()
        val oneKeyLoginRequestBean = OneKeyLoginRequestBean()
        oneKeyLoginRequestBean.phoneNumber = phone
        oneKeyLoginRequestBean.verifyCode = code
        // 验证码不写入日志
        PhoneLoginLog.logError(
            "PhoneLoginHelper",
            "submitVerify:" + oneKeyLoginRequestBean.phoneNumber + " -- " + "****"
        )

        // A thrown request, other than a cancellation, is treated like a missing response and
        // ends in the "net_err" failure below.
        val verifyVodeBean = try {
            with(PhoneLoginHelper) {
                // If mRetrofit is null, the request is skipped and the result is null, which also
                // ends in "net_err".
                mRetrofit?.create(LoginApi::class.java)?.checkVerifyCode(
                    params.pkg, params.tk, "android",
                    8, oneKeyLoginRequestBean
                )
            }
        } catch (error: CancellationException) {
            // The indicator is hidden before rethrowing so that a cancelled coroutine does not
            // leave it showing, while the cancellation still propagates.
            frag.hideLoading()
            throw error
        } catch (error: Exception) {
            null
        }

        // -100 is logged when there is no response or no message.
        PhoneLoginLog.logError(
            "PhoneLoginHelper",
            "checkVerifyCode:" + (verifyVodeBean?.message?.code ?: -100)
        )
        if (verifyVodeBean?.message != null) {
            when (verifyVodeBean.message?.code) {
                200 -> {
                    PhoneLoginHelper.mPlCallback?.onLoginSuccess("sms_login")

                    // 关闭授权页与自定义页面
                    try {
                        // Errors while closing the pages are swallowed, for example
                        // requireActivity throwing when the fragment is detached, because success
                        // has already been reported.
                        LoginStyleManager.authHelper?.quitLoginPage()
                        frag.requireActivity().finish()
                    } catch (ignored: Exception) {
                    }
                }

                else -> {
                    // Any code other than 200, including null, is passed on as text, so a null
                    // code or messageInfo becomes "null".
                    PhoneLoginHelper.mPlCallback?.onLoginFailed(
                        "sms_login",
                        "" + verifyVodeBean.message?.code,
                        verifyVodeBean.message?.messageInfo.toString() + "",
                        ""
                    )
                }
            }
        } else {
            PhoneLoginHelper.mPlCallback?.onLoginFailed("sms_login", "-1", "-1", "net_err")
        }

        frag.hideLoading()
    }
}
