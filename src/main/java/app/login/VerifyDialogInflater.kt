/*
 * Inflates the verify-login dialog layout for the given PrivacyDialog and binds its four required
 * text views into a PlFrameBinding, throwing if any is absent.
 */
package app.login

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import phonelogin.ui.PlFrameBinding
import phonelogin.ui.PrivacyDialog

/**
 * 功能：Dialog初始化
 */
class VerifyDialogInflater(private val host: PrivacyDialog) : () -> PlFrameBinding {
    override fun invoke(): PlFrameBinding {
        val view = host.layoutInflater.inflate(R.layout.pl_dialog_verify_login_layout, null, false)
        // id always holds the view currently being looked up, so after a failed lookup it names
        // that view for the error.
        var id = R.id.agree
        val agree = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (agree != null) {
            id = R.id.cancel
            val cancel = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (cancel != null) {
                id = R.id.tvInfo
                val tvInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvInfo != null) {
                    id = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvTitle != null) {
                        // The root is cast to FrameLayout, so a different root type throws
                        // ClassCastException.
                        return PlFrameBinding(view as FrameLayout, agree, cancel, tvInfo, tvTitle)
                    }
                }
            }
        }
        // This line is reached only after a lookup returns null. For example, if tvInfo is
        // missing, id is R.id.tvInfo and its resource name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
