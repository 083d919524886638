/*
 * On click, opens PhoneLoginWebClientActivity from the dialog's context, passing the configured
 * user protocol URL as "url" and the referenced text as "title".
 */
package phonelogin.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

/**
 * interval is only handed on to DebouncedClickListener.
 */
internal class UserProtocolClickListener(
    interval: Int,
    private val dialog: LoginWarnDialog,
    private val textRef: Ref.ObjectRef<String>
) : DebouncedClickListener(interval) {

    override fun onClick(view: View) {
        val bundle = Bundle().apply {
            putString(
                "url",
                PhoneLoginHelper.mProtocolParams.userProtocolUrl
            )
            // The title is read from textRef when clicked, so it reflects any later change to
            // element.
            putString(
                "title",
                textRef.element
            )
        }
        // The activity is started from the dialog's context, not from an Activity reference held
        // here.
        dialog.context.startActivity(
            Intent(
                dialog.context,
                PhoneLoginWebClientActivity::class.java
            ).putExtras(bundle)
        )
    }

}
