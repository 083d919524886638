/*
 * Inflates a new AgreementBinding with the given LoginWarnDialog's layoutInflater each time it is
 * invoked.
 */
package app.login

import phonelogin.ui.AgreementBinding
import phonelogin.ui.LoginWarnDialog

class LoginWarnDialogBinder(private val dialog: LoginWarnDialog) : () -> AgreementBinding {
    override fun invoke(): AgreementBinding {
        return AgreementBinding.inflate(dialog.layoutInflater)
    }
}
