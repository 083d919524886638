package app.login

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Reads the params' ch value fresh each call, so later changes are seen.
 */
internal object ParamsProvider : () -> String by({
    PhoneLoginHelper.params.ch
})
