/*
 * Handles a one-key token response. It casts the value to OneKeyLoginResultBean and reports the
 * outcome through PhoneLoginHelper.mPlCallback. A 200 code closes the auth helper's login page. A
 * non-200 message, or a result with no message, opens the regular login page through
 * LoginPageLauncher and then quits the auth page.
 */
package app.login

import android.app.Activity
import app.login2.LoginStyleManager
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import phonelogin.ui.LoginPageLauncher
import phonelogin.ui.PhoneLoginLog

class OneKeyTokenResultHandler(private val mContext: Activity) : (Any?) -> Unit {
    override fun invoke(resultLogin: Any?) {
        // The cast throws ClassCastException for a non-null value of another type. A null value
        // passes through and ends in the net_err branch.
        val finalResult = resultLogin as OneKeyLoginResultBean?
        PhoneLoginLog.logInfo("成功 = ${finalResult}} ")
        if (finalResult?.message?.code == 200) {
            PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess and refresh")
            PhoneLoginHelper.mPlCallback?.onLoginSuccess("one_key_login")
            LoginStyleManager.authHelper?.quitLoginPage()
        } else if (finalResult?.message != null) {
            PhoneLoginLog.logDebug(
                "PhoneLoginHelper",
                "onTokenSuccess onSuccess fail ${finalResult.message}"
            )
            PhoneLoginHelper.mPlCallback?.onLoginFailed(
                "one_key_login",
                finalResult.message?.code.toString(),
                finalResult.message?.messageInfo.toString(),
                ""
            )
            LoginStyleManager.dialogConfig
            LoginPageLauncher.startLoginPage(mContext)
            LoginStyleManager.authHelper?.quitLoginPage()
        } else {
            // A null result or a result with no message ends here and is reported as code "-1"
            // with reason "net_err".
            PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess fail NET_ERR_CODE")
            PhoneLoginHelper.mPlCallback?.onLoginFailed(
                "one_key_login", "-1",
                "-1", "net_err"
            )
            LoginStyleManager.dialogConfig
            LoginPageLauncher.startLoginPage(mContext)
            LoginStyleManager.authHelper?.quitLoginPage()
        }
    }

}
