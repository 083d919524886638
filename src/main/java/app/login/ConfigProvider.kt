/*
 * Returns the string from AuthConfigHolder.config() each time it is invoked.
 */
package app.login

import phonelogin.ui.AuthConfigHolder

object ConfigProvider : () -> String {
    override fun invoke(): String {
        val l: () -> String = { AuthConfigHolder.config()}
        return l.invoke()
    }
}
