/*
 * Returns PhoneLoginHelper.params.pkg, read anew on every invocation.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

internal object AppParamsProvider : () -> Any? by({
    PhoneLoginHelper.params.pkg
})
