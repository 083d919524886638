/*
 * Sends a one-key login request through LoginApi.getOneKeyToken and returns the parsed result or
 * null. It passes pkg and tk from PhoneLoginHelper.params, "android", the constant 7 and the
 * request bean.
 */
package app.login

import app.model.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean

suspend fun oneKeyLoginRequest(loginApi: LoginApi, oneKeyLoginRequestBean: OneKeyLoginRequestBean): OneKeyLoginResultBean? {
    val l: suspend () -> OneKeyLoginResultBean? =
        { loginApi.getOneKeyToken(PhoneLoginHelper.params.pkg, PhoneLoginHelper.params.tk, "android", 7, oneKeyLoginRequestBean) }
    return l.invoke()
}
