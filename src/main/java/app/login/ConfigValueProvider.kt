package app.login

import phonelogin.ui.HashUtil
import phonelogin.ui.LoginLanguage

/**
 * Hashes the current language value each time it is invoked.
 */
internal object ConfigValueProvider : () -> Any? by({
    HashUtil.hash(LoginLanguage.languageHolder.value)
})
