/*
 * Logs each flow error under tag "verify", with fixed text when the message is null.
 */
package app.login

import kotlinx.coroutines.flow.FlowCollector
import phonelogin.ui.PhoneLoginLog

internal object VerifyErrorLogger : suspend (FlowCollector<Any?>, Throwable) -> Unit by({ _, it ->
    PhoneLoginLog.logError("verify", it.message ?: "Unkown Error")
})
