package app.login

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Reads sessionId fresh each call, so later session changes are seen.
 */
internal object ParamsProvider : () -> Any? by({
    PhoneLoginHelper.params.sessionId()
})
