package app.login

import phonelogin.ui.AgreementBinding
import phonelogin.ui.LoginWarnDialog

class LoginWarnDialogBinder(private val lambdaDialog: LoginWarnDialog) : () -> AgreementBinding {
    override fun invoke(): AgreementBinding {
        // Inflates a new binding on every call, using the dialog's own layout inflater.
        val l: () -> AgreementBinding = { AgreementBinding.inflate(lambdaDialog.layoutInflater) }
        return l.invoke()
    }
}
