/*
 * One call closes the login loading; when neither the host callback nor the built-in dialog is
 * set, it does nothing.
 */
package phonelogin.ui

import app.login2.LoginStyleManager
import com.callaren.phonelogin.PhoneLoginHelper

internal object PhoneLoginLoadingController {
    /**
     * Hides the loading shown by startOneKeyLogin: the host's own callback if one is set, else the
     * built-in dialog.
     */
    fun hideLoadingDialog() {
        PhoneLoginHelper.mLoadDialogCallback?.dismiss() ?: LoginStyleManager.loadingDialog?.dismiss()
    }
}
