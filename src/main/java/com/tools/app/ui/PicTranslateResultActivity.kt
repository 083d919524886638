/*
 * Shows the photo-translation result for one recognized Document passed in the intent. The user
 * can switch between an image view and a text view of it, change languages to translate again,
 * share the text, save, and export Word or PDF files. onCreate reads the extras, gets an
 * OcrPicTranslateModule from the factory, then runs initLayout, showSavedResult and
 * initLanguageBar in that order. The module holds the document state and binds it into whichever
 * result layout is attached to resultContent, and imageMode decides which one a finished
 * translation refreshes. Two flow-bus events either finish the screen or save when the module
 * reports no saved path.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityPicTranslateResultBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.PicTranslateTextResultBinding
import app.dialog.ConfirmDialog
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.ScanTrialGate
import com.tools.app.flowbus.FinishResultEvent
import com.tools.app.flowbus.AutoSaveEvent
import com.tools.app.common.isSkinII
import com.tools.app.common.sendFile
import com.tools.app.common.shareText
import com.tools.app.common.showToastRes
import com.tools.app.common.startMain
import com.tools.app.db.Document
import com.tools.app.factory.CallbackForwarder
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.flowbus.observe
import com.tools.app.ui.view.TranslateTitleBar
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login3.Analytics

class PicTranslateResultActivity : BaseActivity() {
    // Bindings are inflated reflectively through their static inflate method
    private val binding by lazy {
        // Lazy, so the first access is setContentView(binding.root) in onCreate; every other view
        // lookup on binding depends on that having run.
        ActivityPicTranslateResultBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPicTranslateResultBinding
    }

    /**
     * Inflated once; initLayout attaches its root as the only child of bottomLayout and wires each
     * footer action.
     */
    private val mFootBinding by lazy {
        LayoutOcrTextResultFooterBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as LayoutOcrTextResultFooterBinding
    }
    /**
     * The image and text result layouts both live as long as the activity, but only one is
     * attached to resultContent at a time, swapped by showImageResult and showTextResult.
     */
    private val mImageBinding by lazy {
        LayoutPicTranslateImageResultBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as LayoutPicTranslateImageResultBinding
    }
    private val mTextBinding by lazy {
        PicTranslateTextResultBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as PicTranslateTextResultBinding
    }
    /**
     * Set in onCreate from the serializable extra; showExitDialog and showSavedResult read it with
     * !!, so they rely on onCreate having assigned it.
     */
    private var recognizedDoc: Document? = null
    /**
     * Both language defaults are overwritten in onCreate, which uses "zh" for a missing target and
     * "auto" for a missing source.
     */
    private var targetLang = "zh"
    private var sourceLang = "en"
    /**
     * Starts true to match showSavedResult, which attaches the image layout after a successful
     * load.
     */
    private var imageMode = true;
    /**
     * Filled from doc.imageArrayList() in onCreate; startTranslating dereferences it with !!.
     */
    private var imagePaths:ArrayList<String>? = null

    private lateinit var mModule: OcrPicTranslateModule

    companion object Launcher {
        /**
         * The extra keys here must match the ones onCreate reads, and onCreate reads the document
         * back with getSerializableExtra.
         */
        fun start(context: Context, doc: Document, from: String, to: String) {
            val intent = Intent(context, PicTranslateResultActivity::class.java).apply {
                putExtra("recognized_doc", doc)
                putExtra("lang_from", from)
                putExtra("lang_to", to)
            }
            context.startActivity(intent)
        }
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun isFullScreen(): Boolean {
        // With skin II the screen is never full screen; otherwise the base class decides.
        return when {
            isSkinII() -> false
            else ->super.isFullScreen()
        }
    }

    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    /**
     * Read inside the translation callback to choose which layout to rebind.
     */
    fun isImageMode(): Boolean{
        return imageMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.trackEvent("pzfy")
        targetLang = intent.getStringExtra("lang_to") ?: "zh"
        sourceLang = intent.getStringExtra("lang_from") ?: "auto"
        recognizedDoc = intent.getSerializableExtra("recognized_doc") as Document

        // The factory key is the same string as the analytics event; the cast assumes the factory
        // returns the picture-translate module for it.
        mModule = OcrModuleFactory.createModule(this, "pzfy") as OcrPicTranslateModule
        mModule.setTargetLanguage(targetLang)
        mModule.setSourceLanguage(sourceLang)
        // The title bar first shows the intent languages; showSavedResult replaces them with the
        // module's languages once the document loads.
        binding.topBar.setSrcLanguage(sourceLang)
        binding.topBar.setDstLanguage(targetLang)

        val doc = recognizedDoc ?: run {
            finish();return
        }

        // A trial try is recorded only when a trial is available for this document type and the
        // document has no stored path, so reopening a saved document uses no try.
        if (ScanTrialGate.isTrialAvailable(doc.type) && TextUtils.isEmpty(doc.path)) {
            ScanTrialGate.recordTrialTry(doc.type)
        }
        mModule.fileName = doc.title
        imagePaths = doc.imageArrayList()

        initLayout()
        showSavedResult()
        initLanguageBar()

        observe(FinishResultEvent) { finish() }
        // AutoSaveEvent saves with false only while hasSavedPath() is false, so an event that
        // arrives after a save does nothing.
        observe(AutoSaveEvent){ if (!mModule.hasSavedPath()) mModule.save(false) }
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    private fun initLayout() {
        // Clearing first keeps the footer as the only child even if initLayout runs again.
        binding.bottomLayout.removeAllViews()
        binding.bottomLayout.addView(
            mFootBinding.root,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        )

        // The footer's translate action is hidden; translation starts from the title bar's
        // language listener instead.
        mFootBinding.actionTranslate.visibility = View.GONE
        mFootBinding.actionConvert.visibility = View.VISIBLE
        mFootBinding.actionConvert.setOnClickListener { toggleMode(it) }

        mFootBinding.actionCopy.setOnClickListener { shareResult(it) }
        // The save button calls save() with its default argument, unlike the AutoSaveEvent handler,
        // which passes false.
        mFootBinding.actionSave.setOnClickListener { retryRecognition(it) }
        mFootBinding.actionWord.setOnClickListener { exportTextFile(it) }
        mFootBinding.actionPdf.setOnClickListener { exportImageFile(it) }
    }

    private fun toggleMode(view: View) {
        // The flag flips before the branch, so each branch handles the new mode, and the button
        // then offers the opposite one: in image mode it reads convert-to-text with the show-text
        // icon.
        imageMode = !imageMode
        if (imageMode) {
            showImageResult()
            // actionConvertTxt and actionConvert are each relabelled only when the inflated footer
            // makes them TextViews.
            if (mFootBinding.actionConvertTxt is TextView) {
                mFootBinding.actionConvertTxt.setText(R.string.result_operation_convert_to_text)
                mFootBinding.actionConvertTxt.setCompoundDrawablesWithIntrinsicBounds(
                    /* left */ 0,/* top */ R.drawable.ic_op_show_text, /* right */ 0, /* bottom */0
                )
            }
            if (mFootBinding.actionConvert is TextView) {
                (mFootBinding.actionConvert as TextView).setText(R.string.result_operation_convert_to_text)
                (mFootBinding.actionConvert as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    /* left */ 0,/* top */ R.drawable.ic_op_show_text, /* right */ 0, /* bottom */0
                )
            }

        } else {
            showTextResult()
            if (mFootBinding.actionConvertTxt is TextView) {
                mFootBinding.actionConvertTxt.setText(R.string.result_operation_convert_to_image)
                mFootBinding.actionConvertTxt.setCompoundDrawablesWithIntrinsicBounds(
                    /* left */ 0,/* top */ R.drawable.ic_op_show_image, /* right */ 0, /* bottom */0
                )
            }
            if (mFootBinding.actionConvert is TextView) {
                (mFootBinding.actionConvert as TextView).setText(R.string.result_operation_convert_to_image)
                (mFootBinding.actionConvert as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    /* left */ 0,/* top */ R.drawable.ic_op_show_image, /* right */ 0, /* bottom */0
                )
            }
        }
    }

    private fun shareResult(view: View) {
        val text = mModule.getRecognizedText()
        // Shares the module's recognized text, tagged with the module's subtype.
        shareText(text, mModule.getSubtype())
    }

    private fun retryRecognition(view: View) {
        mModule.save()
    }

    private fun exportTextFile(view: View) {
        // Loading is shown before the coroutine starts and is dismissed in onResult, which then
        // sends the generated Word file at the returned path.
        showLoading("")
        lifecycleScope.launch {
            mModule.generateWord(object : OcrPicTranslateModule.ResultCallback {
                override fun onResult(path: String) {
                    dismissLoading()
                    sendFile(this@PicTranslateResultActivity,File(path))
                }
            })
        }
    }

    private fun exportImageFile(view: View) {
        // Same flow as exportTextFile, but the module generates a PDF.
        showLoading("")
        lifecycleScope.launch {
            mModule.generatePdf(object : OcrPicTranslateModule.ResultCallback {
                override fun onResult(path: String) {
                    dismissLoading()
                    sendFile(this@PicTranslateResultActivity,File(path))
                }
            })
        }
    }

    private fun exitAndFinish(view: View) {
        // Opens the main screen with "OCR" before finishing this one.
        startMain("OCR")
        finish()
    }

    fun showExitDialog() {
        val doc = recognizedDoc!!
        // An empty path means the result is unsaved, so the user confirms before leaving through
        // exitAndFinish; a saved document just finishes.
        if (TextUtils.isEmpty(doc.path)) {
            ConfirmDialog(this).apply {
                setContent(getString(R.string.recognition_result_exit_tips))
                setRightButton(getString(R.string.common_confirm)) { exitAndFinish(it) }
                setLeftButton(getString(R.string.common_cancel))
            }.show()
        } else {
            finish()
        }
    }

    private fun showSavedResult() {
        val doc = recognizedDoc!!
        // If onLoaded reports false, only an error toast is shown; on success the title bar takes
        // the module's languages and the image layout is attached.
        mModule.loadDocument(doc) {
            onLoaded { loaded ->
                if (!loaded) showRecognizeErrorToast()
                else {
                    binding.topBar.setDstLanguage(mModule.getTargetLanguage())
                    binding.topBar.setSrcLanguage(mModule.getSourceLanguage())
                    showImageResult()
                }
            }
        }
    }

    private fun showImageResult() {
        // indexOfChild returns -1 when this root is not attached. For example, when moving from
        // text to image, the text root is removed and the image root is added. When the root is
        // already attached, only the module rebinds its data.
        if (binding.resultContent.indexOfChild(mImageBinding.root) == -1) {
            binding.resultContent.removeAllViews()
            val layout = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            binding.resultContent.addView(
                mImageBinding.root,
                layout
            )
        }

        mModule.bindMultiImageView(mImageBinding)
    }

    private fun showTextResult(){
        // Mirrors showImageResult for the text layout.
        if (binding.resultContent.indexOfChild(mTextBinding.root) == -1) {
            binding.resultContent.removeAllViews()
            val layout = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            binding.resultContent.addView(
                mTextBinding.root,
                layout
            );
        }

        mModule.bindResultView(mTextBinding);
    }

    private fun showRecognizeErrorToast() {
        showToastRes(R.string.recog_error_toast_common)
    }

    private fun initLanguageBar() {

        // The listener pushes the new pair into the module, and startTranslating then sets them
        // again from the title bar's current values.
        binding.topBar.setLanguageChangedListener(object : TranslateTitleBar.LanguageChangeListener {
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

        // When source and target are equal, for example "en" and "en", no translation runs and
        // loading is dismissed at once.
        if (binding.topBar.srcLang == binding.topBar.dstLang){
            dismissLoading()
            return
        }

        val paths = imagePaths!!
        // onLoaded dispatches to Main before touching views. On success it rebinds whichever
        // layout isImageMode() selects; on failure it only dismisses loading.
        mModule.setListener(CallbackForwarder(OcrModule.Callbacks().apply {
            onLoaded { success ->
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissLoading()
                    if (success) {
                        if(isImageMode())mModule.bindMultiImageView(mImageBinding) else mModule.bindResultView(mTextBinding)
                    }
                }
            }
        }))

        // The listener is set before bindImages is called with the document's image paths.
        mModule.bindImages(paths)
    }
}
