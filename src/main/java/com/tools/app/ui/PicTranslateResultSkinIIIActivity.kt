/*
 * Shows the result of a picture translation for a recognized Document, letting the user switch
 * between an image view and a text view, change languages, copy, save and export to Word or PDF.
 * onCreate reads the document and languages from the intent, builds an OcrPicTranslateModule and
 * gives it those languages, then sets up the footer actions, loads the document into the module
 * and listens for language changes and bus events. The module holds the translation state and the
 * activity only binds its results into one of two inflated layouts that take turns in the
 * resultContent container. Leaving a document that has no path asks for confirmation first.
 */
package com.tools.app.ui

import app.login3.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.flowbus.AutoSaveEvent
import com.tools.app.flowbus.FinishResultEvent
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.copyToClipboard
import com.tools.app.common.isSkinIII
import com.tools.app.common.sendFile
import com.tools.app.common.showToastRes
import com.tools.app.common.startMain
import com.tools.app.db.Document
import com.tools.app.factory.CallbackForwarder
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.flowbus.observe
import com.tools.app.ui.view.TranslateTitleBar
import app.binding.ActivityPicTranslateResultBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.PicTranslateTextResultBinding
import app.dialog.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class PicTranslateResultSkinIIIActivity : BaseActivity() {
    /**
     * Each binding is inflated once and reused, so switching modes moves the same view trees in
     * and out of resultContent instead of building new ones.
     */
    private val binding by lazy { ActivityPicTranslateResultBinding.inflate(layoutInflater) }
    private val mImageBinding by lazy { LayoutPicTranslateImageResultBinding.inflate(layoutInflater) }
    private val mTextBinding by lazy { PicTranslateTextResultBinding.inflate(layoutInflater) }
    private val mFootBinding by lazy { LayoutOcrTextResultFooterBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate before any listener or click handler is set, so those handlers can use
     * it without a check.
     */
    private lateinit var mModule: OcrPicTranslateModule

    /**
     * Defaults that apply only when the intent has no "lang_to" extra.
     */
    private var targetLang = "zh"
    /**
     * "lang_from" falls back to "auto", so srcLangStr is never null and this "en" default is
     * always replaced in onCreate.
     */
    private var sourceLang = "en"

    private var document: Document? = null
    private var imagePaths: ArrayList<String>? = null

    /**
     * Starts in image mode, is flipped by onToggleModeClick and decides which view
     * startTranslating rebinds after a new translation.
     */
    private var imageMode = true

    val isImageMode: Boolean
        get() = imageMode

    override fun isFullScreen(): Boolean {
        return false
    }

    companion object Launcher {
        /**
         * The extra keys here must match the ones onCreate reads.
         */
        fun start(context: Context, doc: Document, from: String, to: String) {
            context.startActivity(Intent(context, PicTranslateResultSkinIIIActivity::class.java).apply {
                putExtra("recognized_doc", doc)
                putExtra("lang_from", from)
                putExtra("lang_to", to)
            })
        }
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    /**
     * Back goes through confirmExit so that a result without a path is not dropped without asking.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.trackEvent("pzfy")
        val dstLangStr = intent.getStringExtra("lang_to")
        dstLangStr?.let { targetLang = dstLangStr }
        val srcLangStr = intent.getStringExtra("lang_from") ?: "auto"
        srcLangStr?.let { sourceLang = srcLangStr }
        document = intent.getSerializableExtra("recognized_doc") as Document
        mModule = OcrModuleFactory.createModule(this, "pzfy") as OcrPicTranslateModule
        mModule.setTargetLanguage(targetLang)
        mModule.setSourceLanguage(sourceLang)
        binding.topBar.setSrcLanguage(sourceLang)
        binding.topBar.setDstLanguage(targetLang)
        // A local copy lets the null check smart-cast, so the code below can use the document as
        // non-null.
        val document = document
        if (document == null) {
            finish()
            return
        }

        // A trial try is recorded only for a document type that still has a trial and a document
        // without a path.
        if (ScanTrialGate.isTrialAvailable(document.type) && TextUtils.isEmpty(document.path)) {
            ScanTrialGate.recordTrialTry(document.type)
        }

        // The module gets the title and the activity gets the image paths before showResult and
        // startTranslating need them.
        mModule.fileName = document.title
        imagePaths = document.imageArrayList()
        initLayout()
        showResult()
        initLanguageListener()
        // Any FinishResultEvent posted on the bus closes this screen.
        observe(FinishResultEvent) {
            finish()
        }

        // Save the result once if it has not been saved yet
        observe(AutoSaveEvent) {
            if (!mModule.hasSavedPath()) {
                mModule.save(false)
            }
        }
    }

    private fun initLanguageListener() {
        binding.topBar.setLanguageChangedListener(object : TranslateTitleBar.LanguageChangeListener {
            // The module is given the new pair here, but startTranslating reads the pair again
            // from the title bar and sets it once more.
            override fun onLanguageChanged(src: String, dst: String) {
                mModule.setSourceLanguage(src)
                mModule.setTargetLanguage(dst)
                startTranslating()
            }
        })
    }

    private fun startTranslating() {
        showLoading(getString(R.string.translate_loading))
        mModule.setSourceLanguage(binding.topBar.srcLang)
        mModule.setTargetLanguage(binding.topBar.dstLang)
        // When both languages are the same, no translation is requested and the spinner shown
        // above is dismissed at once.
        if (binding.topBar.srcLang == binding.topBar.dstLang) {
            dismissLoading()
            return
        }

        // Set in onCreate from the document before any language change can reach this method.
        val paths = imagePaths!!
        // The listener moves to the main dispatcher in lifecycleScope before touching views; on
        // success it rebinds the view for the current mode, on failure it only hides the spinner.
        mModule.setListener(CallbackForwarder(OcrModule.Callbacks().apply {
            onLoaded { success ->
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissLoading()
                    if (success) {
                        if (isImageMode) {
                            mModule.bindMultiImageView(mImageBinding)
                        } else {
                            mModule.bindResultView(mTextBinding)
                        }
                    }
                }
            }
        }))
        // The listener is set first and the paths are handed over after it, so the result comes
        // back through that listener.
        mModule.bindImages(paths)

    }

    private fun showResult() {
        // On success the title bar takes the languages back from the module, which may differ from
        // the intent values, and the image view is shown; on failure only a toast appears.
        mModule.loadDocument(document!!) {
            onLoaded { success ->
                if (!success) {
                    showRecognizeError()
                } else {
                    binding.topBar.setDstLanguage(mModule.getTargetLanguage())
                    binding.topBar.setSrcLanguage(mModule.getSourceLanguage())
                    showImageView()
                }
            }
        }
    }


    private fun initLayout() {
        // Of the footer actions, Convert, Save and the Word and PDF text buttons are shown, while
        // Translate, Toggle and Export are hidden; Export still gets its listener.
        binding.bottomLayout.removeAllViews()
        binding.bottomLayout.addView(mFootBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        mFootBinding.actionTranslate.visibility = View.GONE
        mFootBinding.actionConvert.visibility = View.VISIBLE
        mFootBinding.actionConvert.setOnClickListener(this::onToggleModeClick)
        mFootBinding.actionToggle.visibility = View.GONE
        mFootBinding.actionExport.visibility = View.GONE
        mFootBinding.actionExport.setOnClickListener(this::onExportExpandClick)
        mFootBinding.actionCopy.setOnClickListener(this::onShareTextClick)
        mFootBinding.actionSave.visibility = View.VISIBLE
        mFootBinding.actionSave.setOnClickListener(this::onSaveClick)
        mFootBinding.actionWord.setOnClickListener(this::onExportWordClick)
        mFootBinding.actionPdf.setOnClickListener(this::onExportPdfClick)
        mFootBinding.actionExportWordTxt.visibility = View.VISIBLE
        mFootBinding.actionExportPdfTxt.visibility = View.VISIBLE
        mFootBinding.actionExportWordTxt.setOnClickListener(this::onExportWordTxtClick)
        mFootBinding.actionExportPdfTxt.setOnClickListener(this::onExportPdfTxtClick)
    }

    private fun onSaveClick(v: View) {
        mModule.save()
    }

    private fun onToggleModeClick(v: View) {
        // In text mode the toggle action is disabled. The convert label and icon name the mode the
        // next tap switches to, for example image mode shows "convert to text".
        imageMode = !imageMode
        if (imageMode) {
            showImageView()
            mFootBinding.actionToggle.isEnabled = true
            mFootBinding.actionToggleTxt.isEnabled = true
            mFootBinding.actionConvertTxt.setText(R.string.result_operation_convert_to_text)
            mFootBinding.actionConvertTxt
                .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_text, 0, 0)
        } else {
            showTextView()
            mFootBinding.actionToggle.isEnabled = false
            mFootBinding.actionToggleTxt.isEnabled = false
            mFootBinding.actionConvertTxt.setText(R.string.result_operation_convert_to_image)
            mFootBinding.actionConvertTxt
                .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_image, 0, 0)
        }
    }

    private fun showImageView() {
        // indexOfChild returns -1 when the image root is not attached, and only then is the
        // container cleared and refilled. Repeat calls therefore never add the view twice, while
        // the bind below still runs each time to refresh the content.
        if (binding.resultContent.indexOfChild(mImageBinding.root) == -1) {
            binding.resultContent.removeAllViews()
            binding.resultContent.addView(mImageBinding.root,
                ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }
        mModule.bindMultiImageView(mImageBinding)
    }

    private fun showTextView() {
        // Same attach-once rule as showImageView, for the text layout.
        if (binding.resultContent.indexOfChild(mTextBinding.root) == -1) {
            binding.resultContent.removeAllViews()
            binding.resultContent.addView(mTextBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }
        mModule.bindResultView(mTextBinding)
    }

    private fun onExportPdfTxtClick(v: View) {
        // The text buttons go through the listeners of actionPdf and actionWord, so both share one
        // export path.
        mFootBinding.actionPdf.performClick()
    }

    private fun onExportWordTxtClick(v: View) {
        mFootBinding.actionWord.performClick()
    }

    private fun onExportExpandClick(v: View) {
        // Toggles the export panel. The arrow icon changes only under skin III and only when
        // actionExport is a TextView.
        if (mFootBinding.exportExpand.visibility == View.VISIBLE) {
            mFootBinding.exportExpand.visibility = View.GONE
            if (mFootBinding.actionExport is TextView && isSkinIII()) {
                (mFootBinding.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    R.drawable.ic_export_down,
                    0)
            }
        } else {
            mFootBinding.exportExpand.visibility = View.VISIBLE
            if (mFootBinding.actionExport is TextView && isSkinIII()) {
                (mFootBinding.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    R.drawable.ic_export_up,
                    0)
            }
        }
    }

    private fun onShareTextClick(v: View) {
        // The recognized text is copied with the module's subtype passed along.
        val recognizedText = mModule.getRecognizedText()
        copyToClipboard(this, recognizedText, mModule.getSubtype())
    }

    private fun onExportWordClick(v: View) {
        // The spinner with an empty message is dismissed only in onResult, once the module reports
        // the file path, and the file is then sent from this activity.
        showLoading("")
        lifecycleScope.launch {
            mModule.generateWord(callback = object : OcrPicTranslateModule.ResultCallback {
                override fun onResult(path: String) {
                    dismissLoading()
                    sendFile(this@PicTranslateResultSkinIIIActivity, File(path))
                }
            })
        }
    }

    private fun onExportPdfClick(v: View) {
        // Same flow as the Word export, with a PDF file.
        showLoading("")
        lifecycleScope.launch {
            mModule.generatePdf(callback = object : OcrPicTranslateModule.ResultCallback {
                override fun onResult(path: String) {
                    dismissLoading()
                    sendFile(this@PicTranslateResultSkinIIIActivity, File(path))
                }
            })
        }
    }

    private fun showRecognizeError() {
        showToastRes(R.string.recog_error_toast_common)
    }


    fun confirmExit() {
        // An empty path means the document was not saved, so the user must confirm; otherwise the
        // screen closes at once.
        val document = document!!
        if (TextUtils.isEmpty(document.path)) {

            ConfirmDialog(this).apply {
                setContent(getString(R.string.recognition_result_exit_tips))
                // Confirming opens the main screen with "OCR" before closing this one, while
                // Cancel only closes the dialog.
                setRightButton(getString(R.string.common_confirm), this@PicTranslateResultSkinIIIActivity::onExitConfirmClick)
                setLeftButton(getString(R.string.common_cancel))
            }.show()
        } else {

            finish()
        }

    }

    private fun onExitConfirmClick(v: View) {
        startMain("OCR")
        finish()
    }
}
