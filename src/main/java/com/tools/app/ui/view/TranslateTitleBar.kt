/*
 * A title bar view that lets the user pick a source and a target translation language, swap them,
 * and learn of each change through a listener. Construction inflates the layout, reads a dark flag
 * from the XML attributes, restyles views for that flag and for the active skin, sets the defaults
 * "auto" and "zh", and then wires the click handlers. Both language buttons share one dropdown
 * list and one adapter, and each opening refills that adapter. The current pair lives in srcLang
 * and dstLang. After any pick or swap, the listener receives both values.
 */
package com.tools.app.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TranslateTopBarBinding
import com.hnlyr.scanner.champain.R
import com.hnlyr.scanner.champain.R.styleable
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.clipToRoundedCorners
import com.tools.app.common.getLanguageName
import com.tools.app.common.isSkinII
import com.tools.app.common.isSkinV
import com.tools.app.common.isSkinVI
import com.tools.app.ui.adapter.LanguageAdapter

@Keep
class TranslateTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    internal lateinit var binding: TranslateTopBarBinding
    /**
     * Shared by both language buttons. Its items, selected row and click listener are replaced
     * each time a list opens, so a tap sets whichever side opened the list last.
     */
    private val langAdapter = LanguageAdapter()

    var isDark: Boolean = false
    var srcLang = "auto"
    /**
     * The target is never "auto": both setDstLanguage and the swap handler turn "auto" into "zh".
     */
    var dstLang = "zh"
    var mCallback: LanguageChangeListener? = null

    interface LanguageChangeListener {
        fun onLanguageChanged(src: String, dst: String)
    }

    init {
        binding = TranslateTopBarBinding.inflate(LayoutInflater.from(context), this, true)
        init(context, attrs, defStyleAttr)

        srcLang = "auto"
        dstLang = "zh"
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (isSkinVI()) {
            binding.langRecyclerView.clipToRoundedCorners(9f)
        }
        binding.langRecyclerView.visibility = View.GONE

        // parse attributes
        context.obtainStyledAttributes(attrs, styleable.TranslateTitleBar, defStyleAttr, 0).apply {
            // Index 0 of the TranslateTitleBar styleable array holds the dark flag, which defaults
            // to false when the attribute is absent.
            isDark = getBoolean(0, false)
            recycle()
        }

        if (isDark) {
            // Skin II keeps its light text, icons, backgrounds and divider even in dark mode, but
            // it still gets the black bar and the hidden back button below.
            if (!isSkinII()) {
                binding.langFrom.setTextColor(Color.WHITE)
                binding.langTo.setTextColor(Color.WHITE)
                binding.langFrom.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_choose_language_dark, 0)
                binding.langTo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_choose_language_dark, 0)
                binding.exchange.setImageResource(R.drawable.ic_translate_change_dark)
                binding.langFrom.setBackgroundResource(R.drawable.bg_translate_lang_dark)
                binding.langTo.setBackgroundResource(R.drawable.bg_translate_lang_dark)
                binding.langRecyclerView.setBackgroundResource(R.drawable.bg_lang_recyclerview_dark)
                binding.line.visibility = GONE
            }
            binding.topBar.setBackgroundColor(Color.BLACK)
            binding.back.visibility = GONE
        }

        // Skin V additional customizations
        if (isSkinV()) {
            // This block runs after the dark block, so on skin V its transparent backgrounds,
            // white text and swap icon override any dark styling.
            binding.langFrom.setBackgroundColor(Color.TRANSPARENT)
            binding.langFrom.setTextColor(Color.WHITE)
            binding.langTo.setBackgroundColor(Color.TRANSPARENT)
            binding.langTo.setTextColor(Color.WHITE)

            binding.line.visibility = View.GONE
            binding.back.visibility = View.GONE

            binding.exchange.setImageResource(R.drawable.ic_switch_lang)
        }

        // Fills both labels. It runs after the skin checks because formatToLanguage formats
        // differently on skin V.
        setSrcLanguage("auto")
        setDstLanguage("zh")


        setTopBarListener()
    }

    private fun setTopBarListener() {
        binding.back.setOnClickListener {
            if (context is Activity) {
                (context as Activity).onBackPressed()
            }
        }

        binding.langRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.langRecyclerView.adapter = langAdapter

        // Rows are dimmed only for dark bars outside skin II, which matches the dark styling above
        // that skin II skips.
        if (!isSkinII()) {
            langAdapter.setDimmed(isDark)
        } else {
            langAdapter.setDimmed(false)
        }


        binding.langFrom.setOnClickListener {
            // While the list is open, tapping either button only closes it; it never switches
            // straight to the other side's list.
            if (binding.langRecyclerView.visibility == View.VISIBLE) {
                binding.langRecyclerView.visibility = View.GONE
                binding.langFrom.isSelected = false
                binding.langTo.isSelected = false
            } else {
                binding.langTo.isSelected = false
                binding.langFrom.isSelected = true
                // The index refers to the full code list, and indexOf gives -1 when srcLang is
                // absent from it.
                langAdapter.setSelectedPosition(OcrHomeConfig.accessor.languageCodes.indexOf(srcLang))
                langAdapter.setItems(OcrHomeConfig.accessor.languageCodes)
                langAdapter.setOnItemClickListener(object : LanguageAdapter.OnLanguageClickListener {
                    override fun onItemClick(lang: String) {
                        binding.langRecyclerView.visibility = View.GONE
                        setSrcLanguage(lang)
                        binding.langFrom.isSelected = false
                        binding.langTo.isSelected = false
                        mCallback?.onLanguageChanged(srcLang, dstLang)
                    }
                })
                binding.langRecyclerView.visibility = View.VISIBLE
            }
        }

        binding.langTo.setOnClickListener {
            if (binding.langRecyclerView.visibility == View.VISIBLE) {
                binding.langRecyclerView.visibility = View.GONE
                binding.langTo.isSelected = false
                binding.langFrom.isSelected = false
            } else {
                binding.langTo.isSelected = true
                binding.langFrom.isSelected = false
                // The target list leaves out the first code, so positions shift down by one. A
                // code at index 3 of the full list appears at index 2 here.
                val langs = OcrHomeConfig.accessor.languageCodes.subList(1, OcrHomeConfig.accessor.languageCodes.size)
                langAdapter.setSelectedPosition(langs.indexOf(dstLang))
                langAdapter.setItems(langs)
                langAdapter.setOnItemClickListener(object : LanguageAdapter.OnLanguageClickListener {
                    override fun onItemClick(lang: String) {
                        binding.langRecyclerView.visibility = View.GONE
                        setDstLanguage(lang)
                        binding.langFrom.isSelected = false
                        binding.langTo.isSelected = false
                        mCallback?.onLanguageChanged(srcLang, dstLang)
                    }
                })
                binding.langRecyclerView.visibility = View.VISIBLE
            }
        }
        binding.exchange.setOnClickListener {
            // Swaps the pair. A source of "auto" becomes target "zh", so auto→en turns into en→zh.
            // The open list and the button selection stay as they are.
            val tmp = srcLang
            srcLang = dstLang
            dstLang = if (tmp == "auto") "zh" else tmp

            binding.langFrom.text = formatToLanguage(srcLang)
            binding.langTo.text = formatToLanguage(dstLang)

            mCallback?.onLanguageChanged(srcLang, dstLang)
        }
    }

    /**
     * Hiding also closes the list and clears both selections, so the bar comes back in a closed
     * state.
     */
    fun enableTranslate(enable: Boolean) {
        if (enable) {
            binding.translateGroup.visibility = View.VISIBLE
        } else {
            binding.translateGroup.visibility = View.GONE
            binding.langRecyclerView.visibility = View.GONE
            binding.langFrom.isSelected = false
            binding.langTo.isSelected = false
        }
    }

    /**
     * Skin V shows only the first character of the language name, or a fixed label for "auto".
     * Other skins show the full name. Every result ends with a space.
     */
    fun formatToLanguage(lang: String) = if (isSkinV()) {
        if ("auto" == lang) {
            "自动 "
        } else {
            getLanguageName(lang).substring(0, 1) + " "
        }
    } else {
        getLanguageName(lang) + " "
    }

    fun setDstLanguage(lang: String) {
        // Mapping "auto" to "zh" keeps the target a concrete language. The source setter below
        // accepts "auto" as given.
        dstLang = if ("auto" == lang) "zh" else lang
        binding.langTo.text = formatToLanguage(dstLang)
    }

    fun setSrcLanguage(lang: String) {
        srcLang = lang
        binding.langFrom.text = formatToLanguage(srcLang)
    }

    fun setLanguageChangedListener(callback: LanguageChangeListener?) {
        // Replaces any earlier listener, and null stops notifications.
        mCallback = callback
    }


}
