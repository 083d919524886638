package app.login

import dialog.PhoneLoginDialogState
import kotlinx.coroutines.CoroutineScope
import phonelogin.ui.PreLoginTokenListener

/**
 * Runs as a suspend lambda; the non-null assertion throws if authHelper has not been set before
 * preload.
 */
internal object PreloadLoginPage : suspend (CoroutineScope) -> Unit by({
    val dialogConfig = PhoneLoginDialogState.dialogConfig

    PhoneLoginDialogState.authHelper!!.accelerateLoginPage(5000, PreLoginTokenListener())
})
