/*
 * Forwards WebView load progress to the hosting activity's eventHolder for animation, while title
 * updates only go to the base class.
 */
package phonelogin.ui

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class LoginWebChromeClient(val activity: PhoneLoginWebClientActivity) :
    WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Nothing is animated while eventHolder is null.
        activity.eventHolder?.animateToProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
    }
}
