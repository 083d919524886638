/*
 * Converts AuthConfigHolder.currentValue() to a string on each invocation.
 */
package app.login

import phonelogin.ui.AuthConfigHolder

internal object StringValueProvider : () -> String by({
    AuthConfigHolder.currentValue().toString()
})
