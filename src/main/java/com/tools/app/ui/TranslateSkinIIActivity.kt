/*
 * Shows text passed in the launching intent, sends it with the title bar's source and target
 * languages to Baidu's translate API, and displays the result. The companion start builds the
 * intent that onCreate reads; onCreate wires the views and runs the first translation. Each
 * completed request registers the language listener, which translates again, and sets the copy
 * buttons. A toggle animates the translation panel's top margin between 60dp and 348dp to show or
 * hide more of the original.
 */
package com.tools.app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.copyToClipboard
import com.tools.app.common.dpToPx
import com.tools.app.common.baiduApi
import com.tools.app.common.isSkinII
import com.tools.app.net.requestBaidu
import com.tools.app.net.toJsonRequestBody
import com.tools.app.ui.view.TranslateTitleBar
import kotlinx.coroutines.launch

class TranslateSkinIIActivity : BaseActivity() {

    /**
     * Inflated through InflateBindingLambda on first access, which happens in setContentView in
     * onCreate; later reads reuse that instance.
     */
    private val binding by lazy(InflateBindingLambda(this))

    private var sourceText = ""
    /**
     * Flipped before each toggle animation, so the label, icon and animation direction follow the
     * new state.
     */
    private var isOriginalShown = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing extra makes getStringExtra return null, which toString turns into the text
        // "null".
        sourceText = intent.getStringExtra("text").toString()
        binding.textOriginal.text = sourceText
        binding.textOriginal.movementMethod = ScrollingMovementMethod.getInstance()
        // Selection turns on at the first long press. Returning false leaves the event unconsumed,
        // so default long-click handling still runs.
        binding.textOriginal.setOnLongClickListener {
            binding.textOriginal.setTextIsSelectable(true)
            false
        }

        binding.textTranslation.movementMethod = ScrollingMovementMethod.getInstance()
        binding.textTranslation.setOnLongClickListener {
            binding.textTranslation.setTextIsSelectable(true)
            false
        }

        // INVISIBLE keeps the tips' space in the layout, unlike GONE.
        binding.resultHeader.tips.visibility = View.INVISIBLE
        binding.resultHeader.toggleImage.setOnClickListener { onToggleClick(it) }

        startTranslating()
    }


    private fun onToggleClick(view: View) {
        isOriginalShown = !isOriginalShown
        if (isOriginalShown) {
            binding.resultHeader.toggleImage.setText(R.string.toggle_image_hide)
            binding.resultHeader.toggleImage.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_fullscreen,
                0
            )
            expandHeader()
        } else {
            binding.resultHeader.toggleImage.setText(R.string.toggle_original_show)
            binding.resultHeader.toggleImage.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_halfscreen,
                0
            )
            collapseHeader()
        }
    }

    /**
     * Moves the panel's top margin from 348dp to 60dp over 300 ms. It always starts at 348dp,
     * whatever the current margin is.
     */
    private fun collapseHeader() {
        val params = binding.translationLayout.layoutParams as ConstraintLayout.LayoutParams
        val startMargin = 348.dpToPx()
        val endMargin = 60.dpToPx()

        ValueAnimator.ofInt(startMargin, endMargin).apply {
            duration = 300
            addUpdateListener { animator ->
                params.topMargin = animator.animatedValue as Int
                // Reassigning layoutParams triggers the relayout; changing topMargin alone would
                // not be applied.
                binding.translationLayout.layoutParams = params
            }
            start()
        }
    }

    /**
     * Reverse of collapseHeader: goes from 60dp up to 348dp.
     */
    private fun expandHeader() {
        val params = binding.translationLayout.layoutParams as ConstraintLayout.LayoutParams
        val startMargin = 60.dpToPx()
        val endMargin = 348.dpToPx()

        ValueAnimator.ofInt(startMargin, endMargin).apply {
            duration = 300
            addUpdateListener { animator ->
                params.topMargin = animator.animatedValue as Int
                binding.translationLayout.layoutParams = params
            }
            start()
        }
    }

    /**
     * In a lifecycle coroutine, posts from, to and q as a JSON body. A null response keeps the
     * previous translation text, but loading is dismissed either way.
     */
    private fun startTranslating() {
        showLoading()
        lifecycleScope.launch {
            val api = baiduApi
            val response = requestBaidu(api.translateText(
                    mapOf(
                        "from" to binding.topBar.srcLang,
                        "to" to binding.topBar.dstLang,
                        "q" to sourceText
                    ).toJsonRequestBody()
            ))
            response?.let {
                // Each transResult dst becomes one line: entries Hello and World give
                // "Hello\nWorld\n", and a null list gives empty text.
                binding.textTranslation.text = buildString {
                    it.transResult?.forEach {
                        append(it.dst).append("\n")
                    }
                }
            }

            dismissLoading()

            // Set only after a result, so language changes before the first response have no
            // listener here to start a translation; every later result sets it again.
            setupLanguageListener()

            // Both buttons copy whatever text is showing at click time.
            binding.copyTranslation.setOnClickListener { copyToClipboard(this@TranslateSkinIIActivity, binding.textTranslation.text.toString()) }
            binding.copyOriginal.setOnClickListener { copyToClipboard(this@TranslateSkinIIActivity, binding.textOriginal.text.toString()) }
        }
    }

    private fun setupLanguageListener() {
        binding.topBar.setLanguageChangedListener(object :
            TranslateTitleBar.LanguageChangeListener {
            override fun onLanguageChanged(src: String, dst: String) {
                startTranslating()
            }
        })
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    /**
     * Skin II is never fullscreen; other skins defer to BaseActivity.
     */
    override fun isFullScreen(): Boolean {
        if (isSkinII()) {
            return false
        }
        return super.isFullScreen()
    }

    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    companion object {
        fun start(context: Context, text: String) {
            val intent = Intent(context, TranslateSkinIIActivity::class.java)
            intent.putExtra("text", text)
            context.startActivity(intent)
        }
    }
}
