/*
 * Handles token results from the gateway auth SDK's one-key login. Code 600001 means the auth page
 * opened, and 600000 carries a token that is stored in LoginStyleManager and sent through LoginApi
 * on a main-thread coroutine. Failures go to the callback, except 700000, which counts as a
 * cancel; afterwards the auth page closes and the listener detaches. Parse errors open the regular
 * login page.
 */
package phonelogin.ui

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import app.login.OneKeyLoginFailureCallback
import app.login.oneKeyLoginRequest
import app.login.OneKeyTokenResultHandler
import app.login.ContextRunner
import app.login2.LoginStyleManager
import app.model.LoginApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LoginTokenListener2(val activity: Activity) : TokenResultListener {
    override fun onTokenSuccess(s: String) {
        // The dialog is hidden before parsing, so it is dismissed for every code, even when
        // parsing throws.
        PhoneLoginLoadingController.hideLoadingDialog()
        try {
            val ret = TokenRet.fromJson(s)
            if ("600001" == ret.code) {
                PhoneLoginHelper.mPlCallback?.onPageShow("one_key_login")
                PhoneLoginLog.logInfo("唤起授权页成功：$s")
                // authEnabled records that the auth page was shown, and onTokenFailed reads it to
                // choose between onLoginFailed and onAliPayResult.
                LoginStyleManager.authEnabled = true
            }
            if ("600000" == ret.code) {
                PhoneLoginLog.logInfo("获取token成功")
                LoginStyleManager.loginTag = ret.token
                val bean =
                    OneKeyLoginRequestBean()
                bean.accessToken = LoginStyleManager.loginTag
                val loginApi =
                    PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
                // When mRetrofit is null, no request is made, but the listener is still detached
                // below.
                loginApi?.let {
                    val scope = MainScope()
                    val dispatcher = Dispatchers.Main
                    val requestBuilder = LoginCallbacks()
                    @Suppress("UNCHECKED_CAST")
                    requestBuilder.onResult = (suspend { oneKeyLoginRequest(it, bean) }) as Function1<Any?, Any?>
                    requestBuilder.onQuit = OneKeyTokenResultHandler(activity)
                    requestBuilder.onError = OneKeyLoginFailureCallback(activity)
                    scope.launch(
                        CoroutineErrorHandler(CoroutineExceptionHandler.Key, requestBuilder)
                    ) { ContextRunner(dispatcher, requestBuilder).run() }
                }
                PhoneLoginLog.logDebug("PhoneLoginHelper", "token = ***")
                // Clearing the listener after a token stops further SDK callbacks from reaching
                // this instance.
                LoginStyleManager.authHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            PhoneLoginLog.logError("PhoneLoginHelper", "onTokenSuccess catch Exception" + e.message)
            e.printStackTrace()
            LoginPageLauncher.startLoginPage(activity)
        }
    }

    override fun onTokenFailed(s: String) {
        PhoneLoginLog.logError("PhoneLoginHelper", "onTokenFailed：$s")
        PhoneLoginLoadingController.hideLoadingDialog()
        LoginStyleManager.authHelper?.hideLoginLoading()
        try {
            val ret = TokenRet.fromJson(s)
            // When ret is null, -2 is reported as the code; any code other than 700000 fires a
            // failure callback and then opens the login page.
            if ("700000" != ret?.code) {
                if (LoginStyleManager.authEnabled) {
                    PhoneLoginHelper.mPlCallback?.onLoginFailed(
                        "one_key_login",
                        ret?.code ?: "-2",
                        ret?.code ?: "-2",
                        ret?.msg ?: "",
                    )
                } else {
                    PhoneLoginHelper.mPlCallback?.onAliPayResult(ret?.code ?: "-2", ret?.msg ?: "")
                }
                LoginPageLauncher.startLoginPage(activity)
            } else {
                PhoneLoginHelper.mPlCallback?.onCancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PhoneLoginLog.logError(
                "PhoneLoginHelper",
                "onTokenFailed catch Exception：" + e.message
            )
            LoginPageLauncher.startLoginPage(activity)
        }
        // This cleanup runs on every failure path, including cancel and parse errors, so the next
        // attempt starts with authEnabled false and no listener.
        LoginStyleManager.authEnabled = false
        LoginStyleManager.authHelper?.quitLoginPage()
        LoginStyleManager.authHelper?.setAuthListener(null)
    }
}
