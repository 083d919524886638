/*
 * Handles token results from the gateway auth SDK. Failures are only logged. A success is logged
 * and parsed with TokenRet.fromJson, and when its code is "600024", PreloadLoginPage runs on an IO
 * coroutine.
 */
package phonelogin.ui

import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import app.login.PreloadLoginPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 登录取Token监听器
 */
internal class LoginTokenListener:TokenResultListener{
    override fun onTokenFailed(s: String) {

        PhoneLoginLog.logError("PhoneLoginHelper", "初始化时检查环境失败 checkEnvAvailable false：$s")
    }

    override fun onTokenSuccess(s: String) {

        try {
            PhoneLoginLog.logInfo("初始化时检查环境成功 checkEnvAvailable true：$s")
            val tokenRet = TokenRet.fromJson(s)
            if ("600024" == tokenRet.code) {
                // A new MainScope is created for each matching result and dispatched to IO.
                MainScope().launch(Dispatchers.IO) {
                    PreloadLoginPage(this)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
