/*
 * When tapped, opens the user agreement URL in PhoneLoginWebClientActivity, with clicks debounced
 * by the given interval.
 */
package phonelogin.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

class UserAgreementSpan(
    interval: Int,
    private val dialog: PrivacyDialog,
    private val titleRef: Ref.ObjectRef<String>,
    text: String
): DebouncedClickListener(interval) {
    override fun onClick(view: View) {
        try {
            // Takes the title from the shared ref when clicked, not when the span is built.
            val title: String = titleRef.element
            val bundle = Bundle()
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
            bundle.putString("title", title)
            val context = dialog.context
            val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            intent.putExtras(bundle)
            // Launches from the dialog's context. If anything throws, the exception is caught and
            // no page opens.
            context.startActivity(intent)
        }catch (e: Exception) {

        }
    }
}
