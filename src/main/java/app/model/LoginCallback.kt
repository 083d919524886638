/*
 * The phone-login pages report their events through this listener, which the host implements.
 */
package app.model

/**
 * Events of the phone-login pages. type is "one_key_login" or "sms_login", the page the event
 * comes from.
 */
interface LoginCallback {
    /** A login page was shown. */
    fun onPageShow(type: String)

    /** The Huawei login row was tapped. */
    fun onPageClick(type: String)

    /** The Honor login row was tapped. */
    fun onPageExpose(type: String)

    /**
     * Takes the same type string as the page events.
     */
    fun onLoginStart(type: String)

    /**
     * The code, reason and msg come from the failing step and are passed on as they are.
     */
    fun onLoginFailed(type: String, code: String, reason: String, msg: String)

    /** The one-key page could not be opened. */
    fun onAliPayResult(aliCode: String, aliMsg: String)

    /** The user left the one-key page for another login way. */
    fun onCancel()

    /** How the SMS page was opened: "dire_open" or "one_login_open". */
    fun onTypeReport(type: String)

    /** An SMS code was sent. */
    fun onComplete()

    fun onDismiss()

    /** Sending an SMS code failed. */
    fun onAuthError(code: String, reason: String, msg: String)

    /**
     * Empty default bodies from here on let Kotlin implementers skip these four callbacks.
     */
    fun onLoginSuccess(type: String) {}

    /** The user closed a login page. */
    fun onUserClose(type: String) {}

    fun onAliLogin(type: String) {}

    fun onWxLogin(type: String) {}
}
