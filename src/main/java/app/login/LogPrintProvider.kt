/*
 * Reports PhoneLoginHelper.isLogPrint as read at each invocation.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

internal object LogPrintProvider : () -> Boolean by({
    PhoneLoginHelper.isLogPrint
})
