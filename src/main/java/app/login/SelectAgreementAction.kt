/*
 * Ticks the agreement checkbox when a binding exists, then always calls submitPhone.
 */
package app.login

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

internal class SelectAgreementAction(private val frag: PlPhoneInputFrag) : () -> Unit by({
    frag.binding?.ivCheckBox?.isSelected = true
    frag.submitPhone()
})
