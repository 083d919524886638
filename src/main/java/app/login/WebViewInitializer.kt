/*
 * Each invocation constructs a new WebView with the activity as its context. Nothing is cached
 * between calls.
 */
package app.login

import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * Creates the page's WebView on the activity.
 */
internal class WebViewInitializer(private val activity: PhoneLoginWebClientActivity) : () -> WebView by({
    WebView(activity)
})
