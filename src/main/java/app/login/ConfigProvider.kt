package app.login

import phonelogin.ui.AuthConfigHolder

object ConfigProvider : () -> Any? {
    override fun invoke(): Any? {
        // Fetches the config on every call instead of caching it.
        val l: () -> Any? = { AuthConfigHolder.config()}
        return l.invoke()
    }
}
