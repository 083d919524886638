/*
 * Asks authHelper to accelerate the login page with 5000 and a new PreLoginTokenListener; throws
 * NullPointerException if authHelper is null.
 */
package app.login

import app.login2.LoginStyleManager
import kotlinx.coroutines.CoroutineScope
import phonelogin.ui.PreLoginTokenListener

internal object PreloadLoginPage : suspend (CoroutineScope) -> Unit by({
    val dialogConfig = LoginStyleManager.dialogConfig

    LoginStyleManager.authHelper!!.accelerateLoginPage(5000, PreLoginTokenListener())
})
