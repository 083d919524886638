/*
 * Shows the result of a counting scan for a Document received through an Intent extra: the cover
 * image scaled to screen width, the total count with its unit, and a footer of actions for
 * renaming, copying text, sharing a snapshot, exporting to PDF and saving. onCreate reads the
 * document, records analytics and trial use, creates a ScanCountModule for the document type, then
 * calls showDocument. showDocument sizes the image and asks the module to load; the footer and
 * most listeners are attached only in the module's onLoaded callback. The module holds the file
 * name that the rename dialog edits.
 */
package com.tools.app.ui

import app.login3.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CountResultBinding
import app.binding.LayoutOcrTextResultFooterBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileHelper
import com.tools.app.common.PdfExporter
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.shareText
import com.tools.app.common.getScreenWidth
import com.tools.app.common.isSkinII
import com.tools.app.common.isSkinIII
import com.tools.app.common.openFile
import com.tools.app.common.sendFile
import com.tools.app.common.startMain
import com.tools.app.db.Document
import com.tools.app.factory.ScanCountModule
import com.tools.app.utils.DateUtils
import com.tools.app.utils.Logger
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import java.io.File

class ScanCountResultActivity : BaseActivity() {

    private val binding: CountResultBinding by lazy { CountResultBinding.inflate(layoutInflater) }
    /**
     * Inflated lazily, but it only appears on screen once onLoaded adds its root to bottomLayout;
     * initActions sets some of its listeners before that happens.
     */
    private val footBinding: LayoutOcrTextResultFooterBinding by lazy {
        var binding: LayoutOcrTextResultFooterBinding =
            LayoutOcrTextResultFooterBinding.inflate(layoutInflater)
        binding
    }
    /**
     * Assigned in onCreate before showDocument runs, because showDocument, the rename validator
     * and the footer listeners all call into it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var module: ScanCountModule
    private var document: Document? = null

    /**
     * These three overrides tie status bar styling to the skin: skin II gets the home page
     * background colour, is not full screen and is the only case that returns false for a light
     * status bar.
     */
    override fun getStatusBarColorRes(): Int {
        return if (isSkinII()) {
            R.color.home_page_bg_color
        } else super.getStatusBarColorRes()
    }

    override fun isFullScreen(): Boolean {
        return if (isSkinII()) {
            false
        } else super.isFullScreen()
    }

    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    override fun onBackPressed() {
        handleExit()
    }

    /**
     * An empty or null document path opens a confirm dialog whose right button runs confirmExit;
     * any other path hides the keyboard and finishes directly.
     */
    private fun handleExit() {
        if (TextUtils.isEmpty(document!!.path)) {
            val dialog = ConfirmDialog(this)
            dialog.setContent(getString(R.string.recognition_result_exit_tips))
            dialog.setRightButton(getString(R.string.common_confirm)) { confirmExit() }
            dialog.setLeftButton(getString(R.string.common_cancel))
            dialog.show()
        } else {
            hideKeyboard()
            finish()
        }
    }

    private fun confirmExit() {
        startMain("OCR")
        finish()
    }

    /**
     * The copy action does not copy to a clipboard here; it passes the module's recognized text
     * and subtype to shareText.
     */
    private fun initActions() {
        footBinding.actionTranslate.visibility = View.GONE
        footBinding.actionWord.visibility = View.GONE
        footBinding.actionShare.visibility = View.VISIBLE
        footBinding.actionCopy.setOnClickListener {
            shareText(module.getRecognizedText(), module.getSubtype())
        }
        // Tapping the title forwards to the edit button, so both routes open the same rename
        // dialog.
        binding.editTitle.setOnClickListener {
            binding.edit.performClick()
        }
        binding.edit.setOnClickListener {
            showRenameDialog()
        }
    }

    private fun showRenameDialog() {
        val dialog = InputDialog(this)
        dialog.setTitle(getString(R.string.doc_action_rename))
        dialog.setValidator(RenameListener(this))
        dialog.showWithText(binding.editTitle.text.toString())
    }

    /**
     * Trims every character up to and including space, so "  Apples\n" becomes "Apples". Blank
     * input leaves the title and module.fileName unchanged. The validator returns true in every
     * case.
     */
    private class RenameListener internal constructor(private val activity: ScanCountResultActivity) :
        InputDialog.InputValidator {
        override fun validate(fileName: String): Boolean {
            if (!TextUtils.isEmpty(fileName.trim { it <= ' ' })) {
                activity.binding.editTitle.setText(fileName.trim { it <= ' ' })
                activity.module.fileName = fileName.trim { it <= ' ' }
            }
            return true
        }
    }

    private fun hideKeyboard() {
        val imm = binding.getRoot().context.getSystemService(INPUT_METHOD_SERVICE)
        (imm as InputMethodManager).hideSoftInputFromWindow(binding.getRoot().windowToken, 0)
    }

    /**
     * The image takes the full screen width, and its height is scaled by the cover's aspect ratio:
     * a 1000x500 cover on a 1080 wide screen gives a ratio of 1.08 and a height of 540.
     */
    private fun showDocument() {
        if (document != null) {
            val cover = document!!.cover()
            // A null cover is passed to getScaledSize as an empty string.
            val size = FileHelper.getScaledSize(cover ?: "")
            val layoutParams = binding.image.layoutParams
            layoutParams.width = getScreenWidth(this)
            val ratio = layoutParams.width * 1f / size.x
            layoutParams.height = (size.y * ratio).toInt()
            binding.image.layoutParams = layoutParams
            binding.image.setImageURI(Uri.parse(document!!.cover()))
            initActions()
            // The count, unit, time tag and footer are filled only when the module reports the
            // load finished.
            module.loadDocument(document!!) {
                onLoaded {
                    val time = document!!.createTime
                    binding.timeTag.text = DateUtils.formatTime(time)
                    binding.count.text = module.countTotal().toString()
                    binding.unit.text = module.getUnit()
                    binding.image.setOnClickListener { onResultReady() }
                    binding.recognitionLayout.setOnClickListener { onResultReady() }
                    // Clearing first leaves the footer as the only child of the bottom layout.
                    binding.bottomLayout.removeAllViews()
                    binding.bottomLayout.addView(
                        footBinding.root,
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    footBinding.actionPdf.setOnClickListener { exportDocument() }
                    footBinding.actionShare.setOnClickListener { shareImage() }
                    // Toggles the exportExpand panel. Under skin III, the arrow drawable flips
                    // between down (collapsed) and up (expanded) to match.
                    if (footBinding.actionExport is TextView) {
                        footBinding.actionExport.setOnClickListener {
                            if (footBinding.exportExpand.visibility == View.VISIBLE) {
                                footBinding.exportExpand.visibility = View.GONE
                                if (isSkinIII()) {
                                    (footBinding.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.ic_export_down,
                                        0
                                    )
                                }
                            } else {
                                footBinding.exportExpand.visibility = View.VISIBLE
                                if (isSkinIII()) {
                                    (footBinding.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.ic_export_up,
                                        0
                                    )
                                }
                            }
                        }
                    }
                    // The footer save button and the main save button both call the same
                    // module.save.
                    footBinding.actionSave.setOnClickListener { module.save() }
                    binding.actionSave.setOnClickListener { module.save() }
                }
            }
        }
    }

    /**
     * The document travels as a Serializable extra under "recognized_doc", which is the key
     * onCreate reads back.
     */
    companion object Launcher {

        fun start(context: Context, doc: Document) {
            val intent = Intent(context, ScanCountResultActivity::class.java)
            intent.putExtra("recognized_doc", doc)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        document = intent.getSerializableExtra("recognized_doc") as Document
        // Until the module exists, back simply finishes; the listener is replaced by handleExit at
        // the end of onCreate.
        binding.back.setOnClickListener { finish() }
        if (document == null) {
            finish()
            return
        }
        Logger.info("recognize:" + document!!.type)
        if (document!!.type.isNotEmpty()) {
            Analytics.trackEvent(document!!.type)
            // A trial try is recorded only when the type is non-empty, a trial is available for
            // it, and the document path is empty.
            if (ScanTrialGate.isTrialAvailable(document!!.type)) {
                if (TextUtils.isEmpty(document!!.path)) {
                    ScanTrialGate.recordTrialTry(document!!.type)
                }
            }
        }
        // The module must exist before showDocument, which calls loadDocument on it.
        module = ScanCountModule(document!!.type, this)
        module.fileName = document!!.title
        binding.editTitle.text = document!!.title
        showDocument()
        binding.back.setOnClickListener { handleExit() }
    }

    private fun onResultReady() {
    }

    private fun shareImage() {
        if (!binding.resultContent.isDrawingCacheEnabled) {
            binding.resultContent.isDrawingCacheEnabled = true
        }
        binding.resultContent.buildDrawingCache()
        val bitmap = binding.resultContent.getDrawingCache()
        if (bitmap != null) {
            var imagePath = FileHelper.newImageTransPath(this)
            imagePath += ".jpg"
            val result = FileHelper.saveBitmapAsJpeg(this, bitmap, imagePath)
            val file = File(result)
            sendFile(this, file, "image/*")
        }
        binding.resultContent.isDrawingCacheEnabled = false
    }

    /**
     * Renders resultContent into a PDF at a unique path and then opens that file.
     */
    private fun exportDocument() {
        val path = FileHelper.createUniquePdfPath(this, "")
        PdfExporter().exportView(binding.resultContent, path, false)
        openFile(File(path))
    }
}
