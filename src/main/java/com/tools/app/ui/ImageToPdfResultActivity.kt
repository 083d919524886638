/*
 * Shows a document's images as a vertical list of pages and lets the user rename it, set a
 * watermark, export the list as a PDF, or save it. onCreate reads the Document extra, fills
 * imagePaths and the title field, and wires the buttons. The rename and watermark dialogs write
 * the title field and mModule.resultText, and the export and save handlers read them back. Saving
 * moves each cached image into document storage, inserts a new Document row, posts
 * DocumentsChangedEvent and opens SavedResultActivity. A document that already has a path instead
 * goes through an overwrite confirmation that renames its file.
 */
package com.tools.app.ui

import app.login3.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileHelper
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.DocumentsChangedEvent
import com.tools.app.common.isSkinII
import com.tools.app.common.openFile
import com.tools.app.common.startCaptureResult
import com.tools.app.common.startMain
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.factory.TextResultModule
import com.tools.app.flowbus.post
import com.tools.app.ui.adapter.PdfPageAdapter
import com.tools.app.utils.Logger
import app.binding.ActivityImageToPdfResultBinding
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import org.json.JSONArray
import app.ocr.model.DocumentFile
import java.io.File

class ImageToPdfResultActivity : BaseActivity() {


    private val binding by lazy { ActivityImageToPdfResultBinding.inflate(layoutInflater) }

    /**
     * Holds the watermark text in resultText, which is saved as the document content; it is
     * created in onCreate, so no handler may run before that.
     */
    lateinit var mModule: TextResultModule

    val adapter = PdfPageAdapter()
    /**
     * Passed to TextResultModule and written as the type of every saved or overwritten document.
     */
    private val type = "tp_pdf"
    /**
     * Assigned in onCreate from the "doc" extra; the cast throws if the extra is missing, which is
     * why later code dereferences it with !!.
     */
    private var document: Document? = null

    /**
     * Taken from the document's image list; while null, sharing and saving do nothing.
     */
    private var imagePaths: ArrayList<String>? = null

    companion object {
        /**
         * Sends the document as a Serializable extra under the key "doc", which onCreate casts
         * back.
         */
        fun start(context: Context, doc: Document) {
            val intent = Intent(context, ImageToPdfResultActivity::class.java)
            intent.putExtra("doc", doc)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.trackEvent("tp_pdf")
        document = intent.getSerializableExtra("doc") as Document
        mModule = TextResultModule(type, this)
        document?.let {
            // A trial try is recorded only for an unsaved result (empty path) whose type still has
            // a trial available, so reopening a saved document costs nothing.
            if (ScanTrialGate.isTrialAvailable(it.type) && TextUtils.isEmpty(it.path)) {
                ScanTrialGate.recordTrialTry(it.type)
            }
            imagePaths = it.imageArrayList()
            binding.editTitle.setText(it.title)
            setupRecyclerView()
        }

        // The button is hidden, but its listener is still attached below.
        binding.actionEdit.visibility = View.GONE
        binding.editTitle.setOnClickListener(::onTitleClick)
        binding.edit.setOnClickListener(::onRenameClick)
        binding.actionWatermark.setOnClickListener(::onWatermarkClick)
        binding.actionEdit.setOnClickListener(::onBackClick)
        binding.actionPdf.setOnClickListener(::onExportPdfClick)
        binding.actionOcr.setOnClickListener(::onShareClick)
        binding.actionSave.setOnClickListener(::onSaveClick)
        binding.back.setOnClickListener(::onExitClick)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onShareClick(view: View) {
        shareImages()
    }

    private fun onSaveClick(view: View) {
        saveDocument()
    }

    private fun onExitClick(view: View) {
        confirmExit()
    }

    private fun onTitleClick(view: View) {
        binding.edit.performClick()
    }

    /**
     * An empty or null list skips the capture-result screen.
     */
    private fun shareImages() {
        imagePaths?.let {
            if (it.size > 0) {
                startCaptureResult(it, "bgwd", true)
            }
        }
    }

    /**
     * The validator trims the input and keeps the old title when the result is blank; it always
     * returns true, so the dialog accepts any entry.
     */
    private fun onRenameClick(view: View) {
        val dialog = InputDialog(this)
        dialog.setTitle(getString(R.string.doc_action_rename))
        dialog.setValidator(object : InputDialog.InputValidator {
            override fun validate(fileName: String): Boolean {
                if (!TextUtils.isEmpty(fileName.trim())) {
                    binding.editTitle.setText(fileName.trim())
                }
                return true
            }
        })
        dialog.showWithText(binding.editTitle.text.toString())
    }

    private fun onWatermarkClick(view: View) {
        val dialog = InputDialog(this)
        dialog.setTitle(getString(R.string.add_watermark))
        dialog.setValidator(object : InputDialog.InputValidator {
            // Any text, empty included, becomes both the saved content and the adapter's
            // watermark.
            override fun validate(fileName: String): Boolean {
                mModule.resultText = fileName
                adapter.setWatermark(fileName)
                return true
            }
        })
        dialog.showWithText(mModule.resultText)
    }

    /**
     * Renders the whole list onto one tall PDF page that is 2100 wide and 2970 high per item, so 3
     * images give a 2100 by 8910 page. The RecyclerView is measured without constraints and laid
     * out at that size so that draw covers every row, not just the visible ones.
     */
    private fun onExportPdfClick(view: View) {
        val pdfPath = FileHelper.createUniquePdfPath(this, binding.editTitle.text.toString())

        val pdfDocument = PdfDocument()
        val pageInfo = PdfDocument.PageInfo.Builder(2100, 2970 * adapter.itemCount, 1).create()
        val page = pdfDocument.startPage(pageInfo)

        val canvas: Canvas = page.canvas
        canvas.save()

        // 2100 / measuredWidth
        binding.recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        binding.recyclerView.layout(
            0, 0, binding.recyclerView.measuredWidth,
            binding.recyclerView.measuredHeight
        )
        // This guards the division. For example, a measured width of 1050 gives a scale of 2 on
        // both axes, so the width fills 2100 and the proportions are kept.
        if (binding.recyclerView.measuredWidth > 0) {
            val sx = 2100f / binding.recyclerView.measuredWidth
            val sy = sx
            canvas.scale(sx, sy)
        }

        binding.recyclerView.draw(canvas)
        canvas.restore()
        pdfDocument.finishPage(page)

        // The target path comes from createUniquePdfPath using the current title; the written file
        // is then opened.
        val file = File(pdfPath)
        if (!file.exists()) {
            file.createNewFile()
        }
        pdfDocument.writeTo(file.outputStream())
        pdfDocument.close()
        openFile(File(pdfPath))
    }

    /**
     * Only an unsaved document (empty path) asks before leaving, and confirming goes to the main
     * screen with "OCR"; a saved one just finishes.
     */
    private fun confirmExit() {
        if (TextUtils.isEmpty(document!!.path)) {
            val dialog = ConfirmDialog(this)
            dialog.setContent(getString(R.string.recognition_result_exit_tips))
            dialog.setRightButton(getString(R.string.common_confirm)) { v -> onOcrExitConfirm(v) }
            dialog.setLeftButton(getString(R.string.common_cancel))
            dialog.show()
            return
        }
        finish()
    }

    private fun onOcrExitConfirm(v: View) {
        startMain("OCR")
        finish()
    }

    /**
     * Stores the current type and watermark text on the document, derives a unique sibling path
     * from the edited title, and renames through DocumentFile. Only a successful rename posts the
     * change event and opens the saved view.
     */
    private fun onOverwriteConfirm(v: View) {
        if (document == null) {
            return
        }
        document?.type = type
        document?.content = mModule.resultText
        val oldFile = File(document?.path)
        val file = DocumentFile(oldFile, document!!)
        val newPath = FileHelper.buildUniqueSiblingPath(
            document!!.path,
            binding.editTitle.text.toString()
        )
        val newTitle = File(newPath).name
        if (file.rename(newTitle)) {
            Logger.info("${newPath} update")
            post(DocumentsChangedEvent.INSTANCE)
            SavedResultActivity.start(this, document!!)
        }
    }

    /**
     * The adapter receives imagePaths before it is attached, so the first layout already has the
     * pages.
     */
    private fun setupRecyclerView() {
        adapter.setImagePaths(imagePaths)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * A saved document gets the overwrite dialog, whose confirm is on the left here, unlike the
     * exit dialog.
     */
    fun saveDocument() {

        if (isSaved()) {
            val dialog = ConfirmDialog(this)
            dialog.setTitle(getString(R.string.common_tips))
            dialog.setContent(getString(R.string.override_tips))
            dialog.setLeftButton(getString(R.string.common_confirm)) { v -> onOverwriteConfirm(v) }
            dialog.setRightButton(getString(R.string.common_cancel))
            dialog.show()
            return
        }
        imagePaths?.let {
            val savedDoc = Document()
            var size = 0L
            val jsonArray = JSONArray()
            // Each cached image is moved to a unique data path. That destination is recorded in
            // the JSON list, and its length is added to the total size.
            for (i in 0 until it.size) {
                val path = it[i]
                val cacheImg = File(path)
                val dest = FileHelper.getUniqueDocumentDataPath(this, cacheImg.name)
                cacheImg.renameTo(File(dest))
                jsonArray.put(dest)
                size += FileHelper.getFileLength(File(dest))
            }
            savedDoc.imgPath = jsonArray.toString()
            // The title is set from the unique file name, so the stored title matches the file
            // even when a suffix was added to avoid a clash.
            savedDoc.path = FileHelper.getUniqueFilePath(this, binding.editTitle.text.toString())
            savedDoc.title = File(savedDoc.path).name
            savedDoc.type = type
            savedDoc.content = mModule.resultText
            savedDoc.size = size
            // The row is inserted before its file is created and before listeners are told through
            // the event.
            AppDatabase.getInstance().documentDao().insert(savedDoc)
            FileHelper.createFileForDocument(savedDoc)
            Logger.info(savedDoc.toString())
            post(DocumentsChangedEvent.INSTANCE)
            SavedResultActivity.start(this, savedDoc)
        }
    }

    /**
     * Skin II never uses full screen; other skins keep the base behaviour.
     */
    override fun isFullScreen(): Boolean {
        return if (isSkinII()) false else super.isFullScreen()
    }

    /**
     * A non-blank path marks a document that is already stored.
     */
    private fun isSaved(): Boolean {
        return !document?.path.isNullOrBlank()
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    /**
     * Back goes through the same confirmation as the back button.
     */
    override fun onBackPressed() {
        confirmExit()
    }
}
