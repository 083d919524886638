package com.tools.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.view.TitleBar

/**
 * Shows a web page (agreements, privacy policy, feedback) under a title bar.
 */
class WebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TitleBar>(R.id.title_bar).setTitle(intent.getStringExtra("title").orEmpty())
        findViewById<WebView>(R.id.web_view).apply {
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url").orEmpty())
        }
    }

    companion object {
        fun start(context: Context, title: String, url: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).putExtra("title", title).putExtra("url", url)
                    .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
