/*
 * Click handler that passes the current privacy text and privacyName to the fragment's
 * clickPrivacy.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

internal class PrivacyClickListener(
    interval: Int,
    private val fragment: PlPhoneInputFrag,
    private val textRef: Ref.ObjectRef<String>,
    private val privacyName: String
) : DebouncedClickListener(interval) {

    override fun onClick(view: View) {
        try {
            // textRef.element is read at click time, and any exception is swallowed.
            fragment.clickPrivacy(textRef.element, privacyName)
        } catch (e: Exception) {
        }
    }

}
