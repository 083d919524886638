/*
 * Returns PhoneLoginHelper.params.pkg when invoked, reading it again on every call.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object AppKeyProvider : () -> String? {
    override fun invoke(): String? {
        val l: () -> String? = { PhoneLoginHelper.params.pkg}
        return l.invoke()
    }
}
