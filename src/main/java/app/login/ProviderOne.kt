/*
 * Returns AuthConfigHolder.currentConfig() evaluated on each invocation.
 */
package app.login

import phonelogin.ui.AuthConfigHolder

internal object ProviderOne : () -> Any? by({
    AuthConfigHolder.currentConfig()
})
