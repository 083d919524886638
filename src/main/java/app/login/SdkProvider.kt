package app.login

import phonelogin.ui.SdkHelper

/**
 * Fetches the SDK instance lazily on each invocation; may return null.
 */
internal object SdkProvider : () -> Any? by({
    SdkHelper.sdkInstance()
})
