/*
 * Shows text passed in by an intent, sends it with the title bar's source and target languages to
 * a Baidu translation request, and displays the joined results. start puts the text in the "text"
 * extra; onCreate fills the original view and calls startTranslating. After each request finishes,
 * startTranslating registers the language listener and the copy buttons. Each language change runs
 * startTranslating again on the same text.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.baiduApi
import com.tools.app.common.copyToClipboard
import com.tools.app.common.isSkinII
import com.tools.app.net.requestBaidu
import com.tools.app.net.toJsonRequestBody
import com.tools.app.ui.view.TranslateTitleBar
import app.binding.ActivityTranslateBinding
import kotlinx.coroutines.launch

class TranslateActivity : BaseActivity() {
    // 通过反射调用绑定类的静态 inflate 方法
    private val binding: ActivityTranslateBinding by lazy {
        ActivityTranslateBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityTranslateBinding
    }
    /**
     * Set once in onCreate and reused by every translation request, including those started by
     * language changes.
     */
    private var sourceText: String = ""

    companion object {
        fun start(context: Context, text: String) {
            val intent = Intent(context, TranslateActivity::class.java)
            intent.putExtra("text", text)
            context.startActivity(intent)
        }
    }

    override fun isLightStatusBar(): Boolean = !isSkinII()

    override fun isFullScreen(): Boolean = if (isSkinII()) false else super.isFullScreen()

    override fun getStatusBarColorRes(): Int = R.color.home_page_bg_color

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)

        // A missing extra is null, and toString turns it into the text "null", which is then shown
        // and translated.
        sourceText = intent.getStringExtra("text").toString()
        binding.textOriginal.setText(sourceText)
        binding.textOriginal.movementMethod = ScrollingMovementMethod.getInstance()
        // Returning false leaves the long click unconsumed, so the view's own long-press handling
        // still runs after selection is enabled.
        binding.textOriginal.setOnLongClickListener {
            binding.textOriginal.setTextIsSelectable(true)
            false
        }

        binding.textTranslation.movementMethod = ScrollingMovementMethod.getInstance()
        binding.textTranslation.setOnLongClickListener {
            binding.textTranslation.setTextIsSelectable(true)
            false
        }

        startTranslating()
    }

    private fun startTranslating() {
        showLoading()

        lifecycleScope.launch {
            // 收集文本并请求翻译
            val textsToTranslate = mapOf(
                "from" to binding.topBar.srcLang,
                "to" to binding.topBar.dstLang,
                "q" to sourceText
            )
            val api = baiduApi.translateText(textsToTranslate.toJsonRequestBody())
            // If this yields null, the translation view keeps its previous text, but loading is
            // still dismissed and the listeners are still set.
            val translation = requestBaidu(api)

            // 分配翻译结果
            translation?.apply {
                binding.textTranslation.text = buildString {
                    transResult?.forEach {
                        // Each segment ends with a newline, so the segments "a" and "b" give
                        // "a\nb\n".
                        append(it.dst).append("\n")
                    }
                }
            }

            // 隐藏加载指示器
            dismissLoading()
            // The listener is only set after a request completes, so language changes made before
            // then start no request.
            setupLanguageListener()

            binding.copyTranslation.setOnClickListener {
                copyToClipboard(this@TranslateActivity, binding.textTranslation.text.toString())
            }
            binding.copyOriginal.setOnClickListener {
                copyToClipboard(this@TranslateActivity, binding.textOriginal.text.toString())
            }
        }
    }

    private fun setupLanguageListener() {
        binding.topBar.setLanguageChangedListener(object : TranslateTitleBar.LanguageChangeListener {
            override fun onLanguageChanged(src: String, dst: String) {
                // The src and dst arguments are ignored, because startTranslating reads the
                // languages from topBar itself.
                startTranslating()
            }
        })
    }

}
