/*
 * Reads the fragment's "extra_phone" argument, giving an empty string when arguments or the key
 * are missing.
 */
package app.login

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

class ExtraPhoneProvider(private val pFrag: PlVerifyInputFrag) : () -> String {
    override fun invoke(): String {
        val l: () -> String = { pFrag.arguments?.getString("extra_phone", "") ?: "" }
        return l.invoke()
    }
}
