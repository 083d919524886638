/*
 * Single-method listener, usable as a lambda, reporting success and a nullable user.
 */
package app.login3

import app.user.UserInfo

fun interface LoginResultListener {
    fun onLoginResult(isSuccess: Boolean, user: UserInfo?)
}
