package app.login

import phonelogin.ui.SdkHelper

/**
 * Reads the IMEI on each invocation; empty where it cannot be read.
 */
internal object SdkProvider : () -> String by({
    SdkHelper.getImei()
})
