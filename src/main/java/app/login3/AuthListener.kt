/*
 * Extends BaseListener with a callback delivering a possibly null UserInfo.
 */
package app.login3

import app.user.UserInfo

interface AuthListener : BaseListener {
    fun onUserInfo(user: UserInfo?)

    override fun onStart()

    override fun onError(errorCode: Int, operation: String, errorMsg: String)

}
