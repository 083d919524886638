/*
 * Handles a failed one-key login by reporting a "net_err" failure to the shared login callback,
 * logging the error message, and moving the user to the SMS login page.
 */
package app.login

import android.app.Activity
import app.login2.LoginStyleManager
import com.callaren.phonelogin.PhoneLoginHelper
import phonelogin.ui.LoginPageLauncher
import phonelogin.ui.PhoneLoginLog

/**
 * 功能：一键登录失败回调
 */
class OneKeyLoginFailureCallback(private val activity: Activity) :
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        PhoneLoginHelper.mPlCallback?.onLoginFailed(
            "one_key_login",
            "-1",
            "-1",
            "net_err"
        )
        PhoneLoginLog.logInfo("失败 = " + e.message + " ")
        startLoginPage(activity)
    }

    /**
     * 功能：打开短信登录页并关闭授权页
     */
    private fun startLoginPage(context: Activity) {
        // The SMS login page opens before the authorization page is closed.
        LoginPageLauncher.startLoginPage(context)
        // Nothing is closed when the shared authHelper is null.
        LoginStyleManager.authHelper?.quitLoginPage()
    }

}
