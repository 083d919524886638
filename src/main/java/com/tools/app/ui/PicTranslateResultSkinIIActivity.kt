/*
 * Shows the translation of a scanned document's images and lets the user switch between an image
 * view and a text view, change the language pair, and copy, save or export the result. onCreate
 * reads the document and languages from the launch intent and configures an OcrPicTranslateModule.
 * It then builds the footer and loads the document into that module. The module draws its output
 * into whichever inflated layout is attached to resultContent. The imageMode flag is shared by the
 * footer's convert button and the translation callback, so a finished retranslation redraws the
 * view currently on screen.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.lifecycle.lifecycleScope
import app.login3.Analytics
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.flowbus.FinishResultEvent
import com.tools.app.flowbus.AutoSaveEvent
import com.tools.app.common.isSkinIII
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.sendFile
import com.tools.app.common.shareText
import com.tools.app.common.showToastRes
import com.tools.app.common.startMain
import app.binding.ActivityPicTranslateResultBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.PicTranslateTextResultBinding
import com.tools.app.db.Document
import com.tools.app.factory.CallbackForwarder
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.flowbus.observe
import com.tools.app.ui.view.TranslateTitleBar
import app.dialog.ConfirmDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PicTranslateResultSkinIIActivity : BaseActivity() {

    private val binding by lazy {
        ActivityPicTranslateResultBinding.inflate(layoutInflater)
    }

    /**
     * Added to bottomLayout by initLayout; holds every footer action.
     */
    private val footBinding by lazy {
        LayoutOcrTextResultFooterBinding.inflate(layoutInflater)
    }

    /**
     * imageBinding and textBinding are swapped in and out of resultContent, so at most one of them
     * is attached at a time.
     */
    private val imageBinding by lazy {
        LayoutPicTranslateImageResultBinding.inflate(layoutInflater)
    }

    private val textBinding by lazy {
        PicTranslateTextResultBinding.inflate(layoutInflater)
    }

    /**
     * Filled from the document in onCreate; startTranslating needs it to be set before any
     * language change.
     */
    private var imagePaths: ArrayList<String>? = null
    private var document: Document? = null
    /**
     * These defaults are overwritten from the intent in onCreate.
     */
    private var langTo = "zh"
    private var langFrom = "en"
    /**
     * Assigned in onCreate before any listener or layout code can call it.
     */
    private lateinit var module: OcrPicTranslateModule

    override fun isFullScreen(): Boolean = false

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun isLightStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.trackEvent("pzfy")
        // A missing target falls back to "zh" and a missing source to "auto".
        langTo = intent.getStringExtra(KEY_LANG_TO) ?: "zh"
        langFrom = intent.getStringExtra(KEY_LANG_FROM) ?: "auto"
        document = intent.getSerializableExtra(KEY_DOCUMENT) as Document

        // The factory result is cast, so it must return an OcrPicTranslateModule for this key.
        module = OcrModuleFactory.createModule(this, "pzfy") as OcrPicTranslateModule
        module.setTargetLanguage(langTo)
        module.setSourceLanguage(langFrom)
        // The title bar mirrors the module's languages, because startTranslating reads them back
        // from the bar.
        binding.topBar.setSrcLanguage(langFrom)
        binding.topBar.setDstLanguage(langTo)
        // Without a document nothing else can be shown, so the screen closes before any layout is
        // built.
        val document = document ?: run {
            finish()
            return
        }
        // A trial attempt is recorded only for a result that has no saved path yet and only while
        // the trial is still available for this type.
        if (ScanTrialGate.isTrialAvailable(document.type) && document.path.isNullOrEmpty()) {
            ScanTrialGate.recordTrialTry(document.type)
        }
        module.fileName = document.title
        this.imagePaths = document.imageArrayList()
        // initLayout runs before showResult, so the footer exists before the module reports the
        // load.
        initLayout()
        showResult()
        setupLanguageListener()
        // Any FinishResultEvent closes this screen.
        observe(FinishResultEvent) {
            this.finish()
        }
        // Save the result on request unless it has already been saved
        observe(AutoSaveEvent) {
            if (module.hasSavedPath().not()) {
                module.save(false)
            }
        }
    }

    /**
     * Each language change in the title bar updates the module and starts a new translation.
     */
    private fun setupLanguageListener() {
        binding.topBar.setLanguageChangedListener(object :
            TranslateTitleBar.LanguageChangeListener {
            override fun onLanguageChanged(from: String, to: String) {
                module.setSourceLanguage(from)
                module.setTargetLanguage(to)
                startTranslating()
            }
        })
    }

    /**
     * True while the image layout is shown; the convert button flips it.
     */
    private var imageMode = true

    fun isImageMode(): Boolean = imageMode

    private fun showImageView() {
        // The layouts are swapped only when the image root is not attached yet, so repeated calls
        // just rebind the module without rebuilding the container.
        if (binding.resultContent.indexOfChild(imageBinding.root) == -1) {
            binding.resultContent.removeAllViews()
            binding.resultContent.addView(
                imageBinding.root, LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                )
            )
        }
        module.bindMultiImageView(imageBinding)
    }

    private fun showTextView() {
        if (binding.resultContent.indexOfChild(textBinding.root) == -1) {
            binding.resultContent.removeAllViews()
            binding.resultContent.addView(
                textBinding.root, LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                )
            )
        }
        module.bindResultView(textBinding)
    }

    /**
     * The source and target are synced from the title bar. If both are the same, for example en to
     * en, the loading indicator is dismissed and no request is made.
     */
    private fun startTranslating() {
        showLoading(getString(R.string.translate_loading))
        module.setSourceLanguage(binding.topBar.srcLang)
        module.setTargetLanguage(binding.topBar.dstLang)
        if (binding.topBar.srcLang == binding.topBar.dstLang) {
            dismissLoading()
            return
        }
        val paths = imagePaths!!
        // The callback may arrive off the main thread, so it moves to Main. There it dismisses
        // loading and, on success, rebinds the view that imageMode selects; on failure only the
        // indicator is removed.
        module.setListener(CallbackForwarder(OcrModule.Callbacks().apply {

            onLoaded { success ->
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissLoading()
                    if (success) {
                        if (isImageMode()) {
                            module.bindMultiImageView(imageBinding)
                        } else {
                            module.bindResultView(textBinding)
                        }
                    }
                }
            }
        }))
        // The listener is installed before bindImages so the load callback is not missed.
        module.bindImages(paths)
    }

    /**
     * Puts the footer into bottomLayout, hides the translate action and wires each footer button
     * to the module.
     */
    private fun initLayout() {
        with(binding) {
            bottomLayout.removeAllViews()
            bottomLayout.addView(
                footBinding.root, LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                )
            )
        }
        footBinding.actionTranslate.visibility = View.GONE
        footBinding.actionConvert.visibility = View.VISIBLE
        footBinding.actionConvert.setOnClickListener {
            // Image mode enables actionToggle and its label, and text mode disables them. The
            // convert label and icon always offer the mode that is not currently shown.
            imageMode = !imageMode
            if (imageMode) {
                showImageView()
                footBinding.actionToggle.isEnabled = true
                footBinding.actionToggleTxt.isEnabled = true
                footBinding.actionConvertTxt.setText(R.string.result_operation_convert_to_text)
                footBinding.actionConvertTxt.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_op_show_text, 0, 0, 0
                )
            } else {
                showTextView()
                footBinding.actionToggle.isEnabled = false
                footBinding.actionToggleTxt.isEnabled = false
                footBinding.actionConvertTxt.setText(R.string.result_operation_convert_to_image)
                footBinding.actionConvertTxt.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_op_show_image, 0, 0, 0
                )
            }
        }
        footBinding.actionToggle.visibility = View.VISIBLE
        footBinding.actionToggle.setOnClickListener {
            // The label is picked from module.canCopy(): original image when true, translation
            // image otherwise.
            if (module.canCopy()) {
                footBinding.actionToggleTxt.setText(R.string.translate_original_img)
            } else {
                footBinding.actionToggleTxt.setText(R.string.translate_translation_img)
            }
        }
        footBinding.actionExport.setOnClickListener {

            // isOpen is read before the toggle, so collapsing sets the down arrow and expanding
            // sets the up arrow; the icon is changed only under isSkinIII.
            val isOpen = footBinding.exportExpand.visibility == View.VISIBLE
            footBinding.exportExpand.visibility = if (isOpen) View.GONE else View.VISIBLE
            if (footBinding.actionExport is TextView) {
                if (isSkinIII()) {
                    (footBinding.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (isOpen) R.drawable.ic_export_down else R.drawable.ic_export_up,
                        0
                    )
                }
            }

        }
        footBinding.actionCopy.setOnClickListener {
            // Shares the recognized text together with the module's subtype.
            val text = module.getRecognizedText()
            shareText(text, module.getSubtype())
        }
        footBinding.actionSave.setOnClickListener {
            module.save()
        }

        footBinding.actionWord.setOnClickListener {
            // Word and PDF export both show an empty loading message and run generation in
            // lifecycleScope. The callback dismisses loading and sends the file at the returned
            // path.
            showLoading("")
            lifecycleScope.launch {
                module.generateWord(object : OcrPicTranslateModule.ResultCallback {
                    override fun onResult(filePath: String) {
                        dismissLoading()
                        sendFile(this@PicTranslateResultSkinIIActivity, File(filePath))
                    }
                })
            }
        }
        footBinding.actionPdf.setOnClickListener {
            showLoading("")
            lifecycleScope.launch {
                module.generatePdf(object : OcrPicTranslateModule.ResultCallback {
                    override fun onResult(filePath: String) {
                        dismissLoading()
                        sendFile(this@PicTranslateResultSkinIIActivity, File(filePath))
                    }
                })
            }
        }
    }

    private fun showResult() {
        // On a failed load a recognition-error toast is shown. On success the title bar takes the
        // module's languages, which may differ from the intent, and the image view is shown.
        var document = this.document!!
        module.loadDocument(document) {
            onLoaded {
                if (!it) {
                    showRecognizeError()
                } else {
                    with(binding) {
                        topBar.setDstLanguage(module.getTargetLanguage())
                        topBar.setSrcLanguage(module.getSourceLanguage())
                        showImageView()
                    }
                }
            }
        }

    }

    private fun showRecognizeError() {
        showToastRes(R.string.recog_error_toast_common)
    }

    /**
     * Callers start this screen through start, so the extra keys stay private to this class.
     */
    companion object Launcher {
        /**
         * The extras read in onCreate; start is the only place they are written.
         */
        private const val KEY_DOCUMENT = "recognized_doc"
        private const val KEY_LANG_FROM = "lang_from"
        private const val KEY_LANG_TO = "lang_to"

        fun start(context: Context, document: Document, langFrom: String, langTo: String) {
            val intent = Intent(context, PicTranslateResultSkinIIActivity::class.java).apply {
                putExtra(KEY_DOCUMENT, document)
                putExtra(KEY_LANG_FROM, langFrom)
                putExtra(KEY_LANG_TO, langTo)
            }
            context.startActivity(intent)
        }
    }

    /**
     * An empty document path makes the screen ask before leaving; confirming opens the main screen
     * with "OCR" and closes this one. A document with a saved path closes at once.
     */
    fun confirmExit() {
        if (TextUtils.isEmpty(document!!.path)) {
            ConfirmDialog(this).apply {
                setContent(getString(R.string.recognition_result_exit_tips))
                setRightButton(getString(R.string.common_confirm)) {
                    startMain("OCR")
                    finish()
                }
                setLeftButton(getString(R.string.common_cancel))
                show()
            }
        } else {
            finish()
        }
    }

    /**
     * Back presses go through confirmExit instead of closing directly.
     */
    override fun onBackPressed() {
        confirmExit()
    }
}
