/*
 * Supplies the web page's address on demand. Each call rereads the activity's current intent
 * rather than a value captured at construction.
 */
package app.login

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * Reads the page address from the "url" extra; null when the intent has none.
 */
internal class UrlInitializer(private val activity: PhoneLoginWebClientActivity) : () -> String? by({
    activity.intent.getStringExtra("url")
})
