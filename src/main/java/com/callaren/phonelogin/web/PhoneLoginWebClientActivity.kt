/*
 * Shows a phone-login web page in a WebView inside a full-screen activity, with the URL and title
 * taken from the launch extras. onCreate runs the steps in order: init, inflate and set the
 * binding, attach the keyboard adjuster, add a top-inset listener, then build the WebView. The
 * binding, WebView and URL are lazy values, created on first read. The ProgressController made
 * during setup is kept in eventHolder, so onDestroy can clear its lists after tearing the WebView
 * down.
 */
package com.callaren.phonelogin.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.callaren.phonelogin.PhoneLoginHelper

import phonelogin.ui.LoadingBinding
import phonelogin.ui.SoftKeyboardAdjuster
import phonelogin.ui.ProgressController
import phonelogin.ui.LoginWebViewClient
import phonelogin.ui.LoginWebChromeClient
import phonelogin.ui.PhoneLoginInit

import app.login.ActivityBindingInflater
import app.login.UrlInitializer
import app.login.WebViewInitializer

class PhoneLoginWebClientActivity : Activity() {

    @JvmField
    var eventHolder: ProgressController? = null

    companion object {

        @JvmField
        val FLAG_NONE: Int = 0

        /** Opens the page; bundle holds "url" and "title". */
        fun toPhoneLoginWeb(activity: Activity, bundle: Bundle) {
            activity.startActivity(Intent(activity, PhoneLoginWebClientActivity::class.java).putExtras(bundle))
        }
    }

    @JvmField
    val bindingLazy = lazy(ActivityBindingInflater(this))
    @JvmField
    val webViewLazy = lazy(WebViewInitializer(this))
    @JvmField
    val urlLazy = lazy(UrlInitializer(this))

    val webView: WebView
        get() = webViewLazy.value
    val binding: LoadingBinding
        get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the binding is read, so it comes before any view is created.
        PhoneLoginInit.init(this)
        setContentView(binding.rootLayout)
        SoftKeyboardAdjuster(this)
        setupInsetsListener()
        setupWebView()
    }

    // Pushes the content layout below the status bar.
    private fun applyTopInsetMargin(
        layout: ConstraintLayout,
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val params = layout.layoutParams as ViewGroup.MarginLayoutParams
        // The status-bar height becomes the top margin; for example, a 72 px inset gives a 72 px
        // margin.
        params.topMargin = insets.systemWindowInsetTop
        // Setting the params again makes the new margin take effect.
        layout.layoutParams = params
        // The insets are returned unconsumed, so the child views still receive them.
        return insets
    }

    fun setupInsetsListener() {
        // If the layout has no content view, no listener is added and no margin is applied.
        binding.contentLayout?.let { constraintLayout ->
            ViewCompat.setOnApplyWindowInsetsListener(
                constraintLayout
            ) { view: View, insets: WindowInsetsCompat ->
                applyTopInsetMargin(
                    constraintLayout,
                    view,
                    insets
                )
            }
        }
    }

    private fun onBackClicked(view: View?) {
        // The clicked view is ignored; any click closes the page.
        finish()
    }

    fun setupWebView() {
        binding.progressBar?.visibility = View.INVISIBLE
        // Kept in a field so onDestroy can release the controller's lists.
        ProgressController(binding.progressBar).also { eventHolder = it }
        // A missing "title" extra leaves the text null.
        binding.messageText?.text = intent.getStringExtra("title")
        binding.iconImage?.setOnClickListener(View.OnClickListener { view -> onBackClicked(view) })
        val str = urlLazy.value
        if (str != null) {
            webView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // The WebView fills the overlay container.
            binding.overlayLayout?.addView(webView)
            val settings = webView.settings
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.useWideViewPort = true // 设置此属性，可任意比例缩放。大视图模式
            settings.loadWithOverviewMode = true // 和setUseWideViewPort(true)一起解决网页自适应问题
            settings.textZoom = 100
            settings.setSupportZoom(true) // 是否可以缩放，默认true
            settings.setBuiltInZoomControls(false) // 是否显示缩放按钮，默认false
            settings.setDisplayZoomControls(false)
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.allowFileAccess = true
            settings.savePassword = false
            settings.loadsImagesAutomatically = true
            settings.defaultTextEncodingName = "utf-8" //设置编码格式

            webView.loadUrl(str)
            webView.webViewClient = LoginWebViewClient(this)
            webView.webChromeClient = LoginWebChromeClient(this)
            if (PhoneLoginHelper.isLogPrint) {
                // This setting is static, so it turns on debugging for every WebView in the
                // process, not just this one.
                WebView.setWebContentsDebuggingEnabled(true)
            }
            return
        }
        finish()
    }

    override fun onDestroy() {
        if (webView != null) {
            // Loads an empty page first, so the current page stops before the view is destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            binding.overlayLayout?.removeAllViews()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        // Release the lists held by the progress controller.
        val holder = eventHolder
        if (holder != null) {
            holder.pendingAnimations?.let {
                it.clear()
                holder.pendingAnimations = null
            }
            holder.listeners?.let {
                it.clear()
                holder.listeners = null
            }
            eventHolder = null
        }
        // The superclass call comes last, after all teardown.
        super.onDestroy()
    }
}
