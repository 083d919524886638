/*
 * Displays one counting result, the Document passed in the launching Intent, as a cover image
 * scaled to the screen width, then shows its count total, unit and time and a footer of export
 * actions once ScanCountModule has loaded it. onCreate reads the extra and counts a trial use for
 * a document with no stored path. It then builds the module and calls showDocument. The lateinit
 * module is assigned before showDocument runs, and every handler that uses it is attached after
 * that point. Leaving the screen goes through confirmExit, which asks for confirmation only while
 * the document has no stored path.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.constraintlayout.widget.ConstraintLayout

import app.login3.Analytics

import app.binding.CountResultBinding
import app.binding.LayoutOcrTextResultFooterBinding

import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileHelper
import com.tools.app.common.PdfExporter
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.getScreenWidth
import com.tools.app.common.isSkinII
import com.tools.app.common.openFile
import com.tools.app.common.sendFile
import com.tools.app.common.shareText
import com.tools.app.common.startMain
import com.tools.app.db.Document
import com.tools.app.factory.ScanCountModule
import com.tools.app.utils.DateUtils
import com.tools.app.utils.Logger

import app.dialog.ConfirmDialog
import app.dialog.InputDialog

import java.io.File

class ScanCountResultSkinIIActivity : BaseActivity() {

    companion object {
        /**
         * start Activity
         */
        fun start(context: Context, doc: Document) {
            // The extra key must match the one onCreate reads back with getSerializableExtra.
            val launcher = Intent(context, ScanCountResultSkinIIActivity::class.java)
            launcher.putExtra("recognized_doc", doc)
            context.startActivity(launcher)
        }
    }

    private val binding by lazy {
        // Inflated by calling the binding's static inflate(LayoutInflater) through reflection;
        // being lazy, this first runs in onCreate, when layoutInflater is available.
        CountResultBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as CountResultBinding
    }
    private val footBinding by lazy {
        // Inflated separately and only attached to bottomLayout inside the load callback, although
        // hideFooterActions configures its views before that.
        LayoutOcrTextResultFooterBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as LayoutOcrTextResultFooterBinding
    }
    
    /**
     * Assigned in onCreate only after the document check passes; RenameListener and the footer
     * handlers read it, and they are reachable only after that assignment.
     */
    private lateinit var module: ScanCountModule
    private var document: Document? = null

    /**
     * Skin II keeps the system bars visible, uses the home page background colour for the status
     * bar and returns false from isLightStatusBar.
     */
    override fun isFullScreen(): Boolean {
        return if (isSkinII()) false else super.isFullScreen()
    }

    override fun getStatusBarColorRes(): Int {
        if (isSkinII()) {
            return R.color.home_page_bg_color
        }
        return super.getStatusBarColorRes()
    }

    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        document = intent.getSerializableExtra("recognized_doc") as Document
        // Wired before the document check so the button closes the screen directly; the listener
        // at the end of onCreate replaces it with the confirming one.
        binding.back.setOnClickListener { onCloseClicked(it) }
        if (document == null) {
            finish()
            return
        }
        val recognizeType = document!!.type
        Logger.info("recognize:$recognizeType")
        if (recognizeType.isNotEmpty()) {
            Analytics.trackEvent(recognizeType)
            // A trial try is recorded only for a type that still has trial use and a document with
            // an empty path, so reopening a stored document does not use up a try.
            if (ScanTrialGate.isTrialAvailable(recognizeType)) {
                if (TextUtils.isEmpty(document!!.path)) {
                    ScanTrialGate.recordTrialTry(recognizeType)
                }
            }
        }
        module = ScanCountModule(recognizeType, this)
        // Seeds the module's file name from the title; RenameListener overwrites it later.
        module.fileName = document!!.title
        binding.editTitle.text = document!!.title
        showDocument()
        binding.back.setOnClickListener { onBackClicked(it) }
    }

    private fun onMenuClicked(view: View) {
        shareText(module.getRecognizedText(), module.getSubtype())
    }

    private fun onRenameClicked(view: View) {
        binding.edit.performClick()
    }

    /**
     * validate always returns true, so the dialog accepts any input; input that is blank after
     * trimming leaves the title and fileName unchanged, and "  Trees " is stored as "Trees".
     */
    private class RenameListener internal constructor(private val activity: ScanCountResultSkinIIActivity) :
        InputDialog.InputValidator {
        override fun validate(input: String): Boolean {
            if (!TextUtils.isEmpty(input.trim())) {
                activity.binding.editTitle.text = input.trim()
                activity.module.fileName = input.trim()
            }
            return true
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onBackClicked(view: View) {
        confirmExit()
    }

    override fun onBackPressed() {
        confirmExit()
    }

    private fun shareResultImage() {
        // The drawing cache is enabled only for this capture and disabled afterwards, so each
        // share rebuilds a fresh bitmap of resultContent; if no bitmap is produced, nothing is
        // saved or sent.
        if (!binding.resultContent.isDrawingCacheEnabled) {
            binding.resultContent.isDrawingCacheEnabled = true
        }
        binding.resultContent.buildDrawingCache()
        val b = binding.resultContent.drawingCache
        if (b != null) {
            val paths =
                FileHelper.saveBitmapAsJpeg(this, b, FileHelper.newImageTransPath(this) + ".jpg")
            val shareFile = File(paths)
            sendFile(this, shareFile, "image/*")
        }
        binding.resultContent.isDrawingCacheEnabled = false
    }

    private fun showRenameDialog(v: View) {
        val renameDialog = InputDialog(this)
        renameDialog.setTitle(getString(R.string.doc_action_rename))
        renameDialog.setValidator(RenameListener(this))
        renameDialog.showWithText(binding.editTitle.text.toString())
    }

    private fun hideKeyboard() {
        val manager =
            binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(
            binding.root.windowToken, 0
        )
    }

    private fun exportFile() {
        // Renders resultContent into a new unique PDF path, passing an empty name, and then opens
        // the written file.
        val path = FileHelper.createUniquePdfPath(this, "")
        val exporter = PdfExporter()
        exporter.exportView(binding.resultContent, path, false)
        openFile(File(path))
    }

    private fun confirmExit() {
        // An empty path is treated as an unsaved result, so the user is asked before leaving;
        // confirming goes to the main screen. A stored document hides the keyboard and finishes
        // without asking.
        if (TextUtils.isEmpty(document!!.path)) {
            val dialog = ConfirmDialog(this)
            dialog.setContent(getString(R.string.recognition_result_exit_tips))
            dialog.setRightButton(getString(R.string.common_confirm)) { view -> onExitConfirmed(view) }
            dialog.setLeftButton(getString(R.string.common_cancel))
            dialog.show()
        } else {
            hideKeyboard()
            finish()
        }
    }

    private fun showDocument() {
        if (document != null) {
            val path = document!!.cover()
            // A null cover is passed as an empty string to get a size.
            val size = FileHelper.getScaledSize(path ?: "")
            val params = binding.image.layoutParams
            params.width = getScreenWidth(this)
            // Scales height to keep the aspect ratio at screen width: a 540x720 image on a
            // 1080-wide screen gives ratio 2 and height 1440.
            val ratio = 1f * params.width / size.x
            params.height = (size.y * ratio).toInt()
            binding.image.layoutParams = params
            binding.image.setImageURI(Uri.parse(document!!.cover()))
            // Hides unused footer actions and wires the copy and rename handlers before the
            // asynchronous load, so they are set even before results arrive.
            hideFooterActions()
            module.loadDocument(document!!) {
                // Everything that depends on loaded results runs here, including the share, PDF,
                // export and save handlers, so these have no effect until loading completes.
                onLoaded {
                    binding.timeTag.text = DateUtils.formatTime(document!!.createTime)
                    binding.count.text = module.countTotal().toString()
                    binding.unit.text = module.getUnit()
                    binding.bottomLayout.run {
                        // Clearing first also detaches footBinding.root if an earlier load added
                        // it; adding a view that already has a parent would throw.
                        removeAllViews()
                        addView(footBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
                    }
                    with(footBinding) {
                        actionToggle.visibility = View.GONE
                        actionToggle.setOnClickListener {
                            // toggle has no action on this screen
                        }
                        actionPdf.setOnClickListener {
                            exportFile()
                        }
                        actionExport.setOnClickListener {
                            // Export only toggles the expanded panel, and Word and Excel are
                            // hidden, leaving PDF as the visible export choice.
                            if (exportExpand.visibility == View.VISIBLE) {
                                exportExpand.visibility = View.GONE
                            } else {
                                exportExpand.visibility = View.VISIBLE
                            }
                        }
                        actionWord.visibility = View.GONE
                        actionExcel.visibility = View.GONE
                    }
                    binding.share.setOnClickListener {
                        shareResultImage()
                    }
                    footBinding.actionSave.setOnClickListener {
                        module.save()
                    }
                }
            }
        }
    }

    /**
     * confirm exit current file
     */
    private fun onExitConfirmed(view: View) {
        // Opens the main screen with "OCR" before finishing this one.
        startMain("OCR")
        finish()
    }

    private fun hideFooterActions() {
        footBinding.actionToggleTxt.visibility = View.GONE
        footBinding.actionConvert.visibility = View.GONE
        footBinding.actionTranslate.visibility = View.GONE
        footBinding.actionShare.visibility = View.GONE
        with(footBinding) {
            actionToggle.visibility = View.GONE
        }
        // Tapping actionCopy goes to onMenuClicked, which passes the module's recognized text and
        // subtype to shareText.
        with(footBinding.actionCopy) {
            setOnClickListener {
                onMenuClicked(it)
            }
        }
        // Tapping the title performs a click on edit, which opens the rename dialog prefilled with
        // the current title.
        with(binding.editTitle) {
            setOnClickListener {
                onRenameClicked(it)
            }
        }
        with(binding.edit) {
            setOnClickListener {
                showRenameDialog(it)
            }
        }
    }
}
