/*
 * Hosts a WebView in a fragment to show web pages, mainly documents sent through an online preview
 * service, and connects the page's file uploads to Android pickers. setupWebView builds a fresh
 * WebView when the view is created and loads the stored url, so previewOnline can set that url
 * before or after the view exists. When a page asks for a file, WebChromeClientImpl keeps the
 * page's callback, storage permissions are requested with code 100, and a picker is launched with
 * code 257. onActivityResult then hands the chosen Uris back and clears the callback. Lifecycle
 * overrides pass pause, resume and destroy on to the WebView.
 */
package com.tools.app.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.binding.WebFragmentBinding

import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.FileHelper
import com.tools.app.utils.Logger

import java.io.File
import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebFragment : BaseFragment() {
    private var webView: WebView? = null
    private val headers: MutableMap<String, String> = mutableMapOf()
    /**
     * Inflated once per fragment instance on first access, so onCreateView and every later binding
     * use share the same view tree.
     */
    private val binding by lazy { WebFragmentBinding.inflate(layoutInflater) }
    /**
     * Target loaded by setupWebView; it stays empty until previewOnline sets it.
     */
    private var url: String = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    /**
     * Clears the container and destroys any earlier WebView first, so calling this again leaves
     * only one live WebView attached.
     */
    private fun setupWebView() {
        binding.container.removeAllViews()
        webView?.destroy()
        webView = WebView(requireContext())
        binding.container.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        webView?.settings?.run {
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW//同时支持http与https的解决办法
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(true)
            displayZoomControls = false//隐藏缩放控件
            builtInZoomControls = true//支持缩放
            useWideViewPort = true //将图片调整到适合WebView的大小
            setSupportMultipleWindows(true)//支持多窗口
            domStorageEnabled = true//开启DOM缓存
            allowFileAccess = false
            allowContentAccess = false
            databaseEnabled = true
            databasePath = requireContext().filesDir.absolutePath + "/" + "databases"
            saveFormData = true
            savePassword = true
            setGeolocationEnabled(true)
            setGeolocationDatabasePath(requireContext().filesDir.absolutePath + File.separator + "location")
            pluginState = WebSettings.PluginState.ON_DEMAND
            // Every load goes to the network, so a repeated preview always fetches fresh content
            // rather than a cached copy.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView?.webViewClient = WebViewClientImpl()
        webView?.webChromeClient = WebChromeClientImpl()
        webView?.setDownloadListener(downloadListener)
        // If previewOnline ran before the view existed, its url is loaded here; otherwise url is
        // still empty.
        webView?.loadUrl(url)
        Logger.info("load url : $url")

    }

    private val downloadListener = DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
        Logger.info("DownloadListener:$url, contentLength:$contentLength, mimetype:$mimetype,userAgent:$userAgent,contentDisposition:$contentDisposition")
        // Only http and https links are fetched; other schemes such as data or blob return without
        // downloading.
        if (!url.startsWith("http")) return@DownloadListener
        // Every download goes to a new temp file with an html extension, whatever the mimetype;
        // the callback below only logs the outcome.
        val path = FileHelper.createTempPathWithExt(requireContext(), "html")

        class DownloadCallback : FileHelper.Companion.DownloadListener2 {
            override fun onFailure() {
                Logger.info("download fail")
            }

            override fun onProgress(progress: Double) {

            }

            override fun onSuccess(path: String) {
                Logger.info("download HTML finish:${path}")
            }
        }
        FileHelper.downloadFileWithListener(url, File(path), DownloadCallback())
    }

    fun previewOnline(url: String) {
        // The target url is Base64-encoded from its UTF-8 bytes without line breaks, then
        // URL-encoded because Base64 may contain +, / and =; for example "a" becomes "YQ==" and
        // then "YQ%3D%3D". The service base comes from the scanner.office.url system property when
        // it is set.
        this.url = System.getProperty("scanner.office.url", "https://office-preview.example/") + "onlinePreview?url=" +
            URLEncoder.encode(Base64.encodeToString(url.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), "UTF-8")
        // The load is posted to the main thread because WebView calls must run there; if the view
        // is not created yet, webView is null and setupWebView loads the stored url later.
        lifecycleScope.launch(Dispatchers.Main) {
            Logger.info(this@WebFragment.url)
            webView?.loadUrl(this@WebFragment.url)
        }
    }

    /** 加载内容为HTML ****/
    private fun loadHtml(html: String) {
        // Posted to the main thread for the same reason as previewOnline; nothing happens while
        // webView is null.
        lifecycleScope.launch(Dispatchers.Main) {
            webView?.loadData(html, "text/html", "utf-8")
        }
    }

    fun hideLoading() {
        // Only a BaseActivity host provides the loading dialog; in any other host this does
        // nothing.
        if (activity is BaseActivity) {
            lifecycleScope.launch(Dispatchers.Main) {
                (activity as BaseActivity).dismissLoading()
            }
        }
    }

    fun showLoading() {
        if (activity is BaseActivity) {
            lifecycleScope.launch(Dispatchers.Main) {
                (activity as BaseActivity).showLoading("")
            }
        }
    }

    private inner class WebViewClientImpl : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Paired with onPageStarted so the bar is shown for each navigation and hidden once it
            // ends.
            binding.webProgress.visibility = View.INVISIBLE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.webProgress.visibility = View.VISIBLE
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // 证书错误时按默认处理，取消加载
            super.onReceivedSslError(view, handler, error)
        }

        /**
         * Returning true always stops the WebView from following the link itself: jsbridge links
         * are dropped, and every other link is reloaded in this same WebView instead of being
         * handed to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            var url = request.url.toString()
            if (url.startsWith("jsbridge://")) {
            } else {
                view.loadUrl(request.url.toString())
            }
            return true
        }

        /**
         * String-based variant used on older platform versions, with the same routing as the
         * request-based one.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("jsbridge://")) {
            } else {
                view.loadUrl(url)
            }
            return true
        }

    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private inner class WebChromeClientImpl : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            binding.webProgress.progress = newProgress
            // The bar hides once progress reaches 90, before onPageFinished, so the final part of
            // a load shows no bar.
            if (newProgress >= 90) {
                binding.webProgress.visibility = View.INVISIBLE
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            Logger.debug("上传的类型" + (fileChooserParams?.acceptTypes?.get(0)))
            // The stored callback must later receive exactly one value, a Uri array or null;
            // onActivityResult answers it and then clears it.
            this@WebFragment.filePathCallback = filePathCallback;
            val type = fileChooserParams?.acceptTypes?.get(0)
            imageMode = type.equals("image/*")
            requestStoragePermissions()
            return true
        }
    }

    /**
     * When both clip data and a single data string are present, the data string wins and results
     * holds one Uri; a cancelled pick leaves results null, which tells the page no file was
     * chosen.
     */
    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (requestCode == 257 && filePathCallback != null) {
            var results: Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK) {
                val dataString: String? = data.dataString
                val clipData: ClipData? = data.clipData
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                }
                if (dataString != null) results =
                    arrayOf(Uri.parse(dataString))
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    private fun requestStoragePermissions() {
        val permissionList = mutableListOf<String>()
        // 检查是否已经拥有权限
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 如果没有权限，则申请权限
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // If both storage permissions are already granted, the chooser opens at once; otherwise it
        // opens from onRequestPermissionsResult.
        if (!permissionList.isEmpty()) {
            // 申请缺少的权限
            requestPermissions(
                permissionList.toTypedArray(),
                100
            )
        } else {
            openFileChooser()
        }
    }

    private var imageMode = true

    private fun openFileChooser() {
        if (imageMode) {
            openImagePicker()
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("*/*")
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, 257)
        }
    }

    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setType("image/*")
        startActivityForResult(intent, 257)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The chooser opens for code 100 whatever grantResults hold.
        if (requestCode == 100) {
            openFileChooser()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 257) {
            val callback = filePathCallback
            if (callback != null) {
                if (data != null) {
                    handleFileChooserResult(requestCode, resultCode, data)
                } else {
                    // A null Intent, as when the picker returns no data, still answers the page
                    // with null so its upload request completes.
                    callback.onReceiveValue(null)
                    filePathCallback = null
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the reference is cleared and the container emptied,
        // releasing its resources while the fragment is still attached.
        webView?.destroy()
        webView = null
        binding.container.removeAllViews()
        super.onDestroy()
    }


    companion object {

    }
}
