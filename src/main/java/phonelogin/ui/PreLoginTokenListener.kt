/*
 * Handles the number pre-fetch result and only logs it. Both outcomes go through logError, and a
 * failure logs only its second argument.
 */
package phonelogin.ui

import com.mobile.auth.gatewayauth.PreLoginResultListener

/**
 * 预取号结果回调，仅打印日志。
 */
internal class PreLoginTokenListener : PreLoginResultListener {
    override fun onTokenSuccess(s: String) {
        PhoneLoginLog.logError(
            "PhoneLoginHelper",
            "预取号成功: $s"
        )
    }

    override fun onTokenFailed(s: String, s1: String) {
        PhoneLoginLog.logError(
            "PhoneLoginHelper",
            "预取号失败(不影响之后正确取号)：, $s1"
        )
    }

}
