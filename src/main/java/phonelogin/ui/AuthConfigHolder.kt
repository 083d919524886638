/*
 * Each getter reads its value on every call, so a changed language reaches the next request.
 */
package phonelogin.ui

import java.util.Locale

/**
 * Language and region of the device, as sent in the login request headers.
 */
object AuthConfigHolder {
    /** Language tag such as "English" or "简体中文". */
    fun config(): String = LoginLanguage.getCurrentLanguageTag()

    /** Country code of the first configured locale. */
    fun currentConfig(): String = LoginLanguage.getCurrentCountry()

    /**
     * The JVM default locale.
     */
    fun currentValue(): Locale = Locale.getDefault()
}
