/*
 * Returns PhoneLoginHelper.params.tk when invoked, reading it again on every call.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object AuthSecretProvider : () -> String? {
    override fun invoke(): String? {
        val l: () -> String? = { PhoneLoginHelper.params.tk}
        return l.invoke()
    }
}
