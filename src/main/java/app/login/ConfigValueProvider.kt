package app.login

import phonelogin.ui.HashUtil
import phonelogin.ui.LoginLanguage

/**
 * Hashes the IMEI held by LoginLanguage each time it is invoked.
 */
internal object ConfigValueProvider : () -> String by({
    HashUtil.md5(LoginLanguage.languageHolder.value)
})
