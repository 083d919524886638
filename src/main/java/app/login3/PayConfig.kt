/*
 * Settings passed to the pay code; every field has a default, so callers name only what they
 * change.
 */
package app.login3

data class PayConfig(
    val logEnable: Boolean = false,
    val environment: LoginState? = LoggedOut,
    val baseUrl: String? = null,
    val initAntiFraud: Boolean = true,
    val uiBridge: UIBridge? = null,
    val pushConfig: ResultCodes? = null,
    val deviceToken: String? = null,
    val appVersionName: String? = null,
    val oaid: String? = null,
)
