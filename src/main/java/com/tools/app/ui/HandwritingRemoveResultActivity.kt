/*
 * Shows the result of handwriting removal for a Document passed in the Intent, first as images
 * and, on request, as recognized text. onCreate reads the document, gets an
 * OcrHandwritingRemoveModule from the factory, wires the footer and then asks the module to load
 * the document. Most footer actions call into that module, while "save image" copies the module's
 * saved file to the gallery through ImageSaver. The module must exist before initFooter and
 * showResult run, because both use it. Leaving a result that has no stored path goes through a
 * confirmation dialog.
 */
package com.tools.app.ui

import app.login3.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.ImageSaver
import com.tools.app.common.PermissionManager
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.isSkinIII
import com.tools.app.common.sendFile
import com.tools.app.common.shareText
import com.tools.app.common.showToastRes
import com.tools.app.common.startMain
import com.tools.app.db.Document
import com.tools.app.factory.OcrHandwritingRemoveModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.flowbus.AutoSaveEvent
import com.tools.app.flowbus.FinishResultEvent
import com.tools.app.flowbus.observe
import app.binding.ActivityHandwritingRemoveResultBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.PicTranslateTextResultBinding
import app.dialog.ConfirmDialog
import java.io.File
import kotlinx.coroutines.launch

/**
 * 去除手写字的结果页：以图片或文字展示结果，底栏提供「保存图片」。
 */
class HandwritingRemoveResultActivity : BaseActivity() {

    /**
     * Each binding is inflated lazily and only once, so switching modes reattaches the same view
     * tree instead of inflating a new one.
     */
    private val activityBinding by lazy { ActivityHandwritingRemoveResultBinding.inflate(layoutInflater) }

    override fun getStatusBarColorRes() = R.color.home_page_bg_color
    override fun isLightStatusBar() = false
    override fun isFullScreen() = false

    private val footerBinding by lazy { LayoutOcrTextResultFooterBinding.inflate(layoutInflater) }

    private val imageBinding by lazy { LayoutPicTranslateImageResultBinding.inflate(layoutInflater) }

    private val textBinding by lazy { PicTranslateTextResultBinding.inflate(layoutInflater) }

    /**
     * Assigned in onCreate before any listener or loader can touch it.
     */
    private lateinit var module: OcrHandwritingRemoveModule
    /**
     * Starts true while the first screen is the image view; the toggle flips it and then shows
     * images when true and text when false.
     */
    private var isTextMode = true

    private var fromPage = false

    private var imageList: ArrayList<String>? = null

    /**
     * Read from the "recognized_doc" extra that start() writes; confirmExit and showResult
     * dereference it with !!.
     */
    var document: Document? = null

    companion object {
        fun start(context: Context, doc: Document) {
            context.startActivity(
                Intent(context, HandwritingRemoveResultActivity::class.java).apply {
                    putExtra("recognized_doc", doc)
                },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityBinding.root)
        Analytics.trackEvent("pzfy")
        fromPage = intent.getBooleanExtra("from_page", false)
        // The extra key must match the one used in start(), or the cast fails here.
        document = intent.getSerializableExtra("recognized_doc") as Document
        module = OcrModuleFactory.createModule(this, "hwremove") as OcrHandwritingRemoveModule

        activityBinding.backImage.setOnClickListener { confirmExit() }

        val doc = document ?: return finish()
        // A trial use is counted only for a result not yet stored (empty path) and only while the
        // gate still reports a trial for this document type.
        if (ScanTrialGate.isTrialAvailable(doc.type) && TextUtils.isEmpty(doc.path)) ScanTrialGate.recordTrialTry(doc.type)
        module.fileName = doc.title
        activityBinding.editTitleText.setText(doc.title)
        imageList = doc.imageArrayList()

        initFooter()
        showResult()

        observe(FinishResultEvent) { finish() }
        // Auto-save is skipped once the module already has a saved path, so repeated events do not
        // save twice.
        observe(AutoSaveEvent) {
            if (!module.hasSavedPath()) module.save(false)
        }
    }

    private fun showImageResult() {
        // indexOfChild returns -1 when the image view is not attached; only then is the container
        // cleared of the text view and refilled. The module is set up again on every call either
        // way.
        if (activityBinding.resultContent.indexOfChild(imageBinding.root) == -1) {
            activityBinding.resultContent.removeAllViews()
            activityBinding.resultContent.addView(imageBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }
        module.setupMultiImage(imageBinding)
    }

    private fun showTextResult() {
        if (activityBinding.resultContent.indexOfChild(textBinding.root) == -1) {
            activityBinding.resultContent.removeAllViews()
            activityBinding.resultContent.addView(textBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }
        module.setupPager(textBinding)
    }

    private fun initFooter() {
        activityBinding.bottomLayout.removeAllViews()
        activityBinding.bottomLayout.addView(footerBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        // actionTranslate is hidden here but made visible again below, where it becomes the "save
        // image" button.
        footerBinding.actionTranslate.visibility = View.GONE
        footerBinding.actionToggle.visibility = View.GONE
        // actionConvert：在文本与图片之间切换（默认图片模式）。
        footerBinding.actionConvert.visibility = View.VISIBLE
        footerBinding.actionConvert.setOnClickListener {
            // Trace: isTextMode is true and images are shown; the first tap makes it false, shows
            // text and relabels the button "convert to image"; a second tap restores images and
            // the "convert to text" label.
            isTextMode = !isTextMode
            if (isTextMode) {
                showImageResult()
                // The label and icon are set on actionConvert when it is a TextView, otherwise on
                // actionConvertTxt when that one is.
                if (footerBinding.actionConvert is android.widget.TextView) {
                    (footerBinding.actionConvert as android.widget.TextView).setText(R.string.result_operation_convert_to_text)
                    (footerBinding.actionConvert as android.widget.TextView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_text, 0, 0)
                } else if (footerBinding.actionConvertTxt is android.widget.TextView) {
                    (footerBinding.actionConvertTxt as android.widget.TextView).setText(R.string.result_operation_convert_to_text)
                    (footerBinding.actionConvertTxt as android.widget.TextView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_text, 0, 0)
                }
            } else {
                showTextResult()
                if (footerBinding.actionConvert is android.widget.TextView) {
                    (footerBinding.actionConvert as android.widget.TextView).setText(R.string.result_operation_convert_to_image)
                    (footerBinding.actionConvert as android.widget.TextView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_image, 0, 0)
                } else if (footerBinding.actionConvertTxt is android.widget.TextView) {
                    (footerBinding.actionConvertTxt as android.widget.TextView).setText(R.string.result_operation_convert_to_image)
                    (footerBinding.actionConvertTxt as android.widget.TextView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_image, 0, 0)
                }
            }
        }
        footerBinding.actionTranslate.visibility = View.VISIBLE
        if (footerBinding.actionTranslate is android.widget.TextView) {
            (footerBinding.actionTranslate as android.widget.TextView).text = "保存图片"
            (footerBinding.actionTranslate as android.widget.TextView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_split, 0, 0)
        }
        if (footerBinding.actionTranslateTxt is android.widget.TextView) {
            (footerBinding.actionTranslateTxt as android.widget.TextView).text = "保存图片"
            (footerBinding.actionTranslateTxt as android.widget.TextView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_split, 0, 0)
        }
        footerBinding.actionTranslate.setOnClickListener {
            // Saving runs only after write-storage permission is granted.
            PermissionManager.ensureWriteStoragePermission(this) {
                val doc = document ?: return@ensureWriteStoragePermission
                // The document content is parsed as JSON into RemoveResult; with no document or no
                // savedPath the click does nothing.
                val d = Gson().fromJson(doc.content, OcrHandwritingRemoveModule.RemoveResult::class.java)
                val p = d.savedPath ?: return@ensureWriteStoragePermission
                // The file name combines the app name with the current time in milliseconds, so
                // saves made in different milliseconds get distinct names. The success toast
                // appears only when ImageSaver returns non-null.
                val saved = ImageSaver.saveImage(
                    File(p), this,
                    "${getString(com.mobile.auth.R.string.app_name)}-HandwritingRemove-${System.currentTimeMillis()}.jpg",
                    null,
                )
                if (saved != null) showToastRes(R.string.save_success)
            }
        }
        footerBinding.actionCopy.setOnClickListener {
            val text = module.getRecognizedText()
            shareText(text, module.getSubtype())
        }
        footerBinding.actionSave.setOnClickListener { module.save() }
        footerBinding.actionExport.setOnClickListener {
            // Tapping export toggles the expanded export panel; the arrow icon is swapped only
            // when the button is a TextView and isSkinIII() is true.
            if (footerBinding.exportExpand.visibility == View.VISIBLE) {
                footerBinding.exportExpand.visibility = View.GONE
                if (footerBinding.actionExport is android.widget.TextView && isSkinIII()) (footerBinding.actionExport as android.widget.TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_export_down, 0)
            } else {
                footerBinding.exportExpand.visibility = View.VISIBLE
                if (footerBinding.actionExport is android.widget.TextView && isSkinIII()) (footerBinding.actionExport as android.widget.TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_export_up, 0)
            }
        }
        footerBinding.actionWord.setOnClickListener {
            // The loading indicator is dismissed only inside onResult, so it stays up until the
            // module reports a path.
            showLoading("")
            lifecycleScope.launch {
                module.generateWord(object : OcrHandwritingRemoveModule.ResultCallback {
                    // The generated Word file path is passed to sendFile for sharing.
                    override fun onResult(path: String) {
                        this@HandwritingRemoveResultActivity.dismissLoading(); sendFile(this@HandwritingRemoveResultActivity, File(path))
                    }
                })
            }
        }
        footerBinding.actionPdf.setOnClickListener {
            showLoading("")
            lifecycleScope.launch {
                module.generatePdf(object : OcrHandwritingRemoveModule.ResultCallback {
                    // Same flow as Word, but for the generated PDF.
                    override fun onResult(path: String) {
                        this@HandwritingRemoveResultActivity.dismissLoading(); sendFile(this@HandwritingRemoveResultActivity, File(path))
                    }
                })
            }
        }
    }

    fun confirmExit() {
        // An empty path means the result has not been stored, so the user must confirm before
        // leaving; otherwise the activity simply finishes.
        if (TextUtils.isEmpty(document!!.path)) {
            ConfirmDialog(this@HandwritingRemoveResultActivity).apply {
                setContent(getString(R.string.recognition_result_exit_tips))
                setRightButton(getString(R.string.common_confirm)) {
                    // On confirm, the main screen is opened with "OCR" before this activity
                    // finishes.
                    startMain("OCR")
                    finish()
                }
                // Cancel only closes the dialog and keeps the result page open.
                setLeftButton(getString(R.string.common_cancel))
            }.show()
        } else {
            finish()
        }
    }

    private fun showResult() {
        val doc = document!!
        // The module reports through onLoaded: false shows an error toast, true shows the image
        // view, which is why the screen opens in image mode.
        module.loadDocument(doc) {
            onLoaded { ok ->
                if (!ok) showRecognizeError() else showImageResult()
            }
        }
    }

    private fun showRecognizeError() {
        showToastRes(R.string.recog_error_toast_common)
    }

    /**
     * The system back action shares the back button's exit path, so the unsaved-result prompt
     * covers both.
     */
    override fun onBackPressed() {
        confirmExit()
    }
}
