/*
 * Click handler that passes the current protocol text and protocolName to the fragment's
 * clickProtocol.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

internal class ProtocolClickListener(
    interval: Int,
    private val fragment: PlPhoneInputFrag,
    private val textRef: Ref.ObjectRef<String>,
    private val protocolName: String
) : DebouncedClickListener(interval) {

    override fun onClick(view: View) {
        try {
            // textRef.element is read at click time, and any exception is swallowed.
            fragment.clickProtocol(textRef.element, protocolName)
        } catch (e: Exception) {
        }
    }

}
