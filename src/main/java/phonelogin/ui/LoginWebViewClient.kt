/*
 * WebViewClient for PhoneLoginWebClientActivity that asks the activity to show progress whenever a
 * page starts, and loads every requested link in the same WebView.
 */
package phonelogin.ui

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

internal class LoginWebViewClient(
    private val activity: PhoneLoginWebClientActivity
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // If eventHolder is null, no progress is shown.
        activity.eventHolder?.showProgress()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Returning true after loading the URL ourselves keeps the navigation in this WebView.
        view?.loadUrl(request?.url.toString())
        return true
    }
}
