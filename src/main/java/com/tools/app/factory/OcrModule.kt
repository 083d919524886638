/*
 * Provides the shared base for OCR result screens: subclasses supply page text, views and export,
 * while the base builds and saves Document records, wires the footer buttons and reports events
 * through a Listener. loadDocument stores the document and its image paths, turns a Callbacks
 * builder into the listener, then runs bindListener, which calls initViews before reading
 * exportBinding, so subclasses must set exportBinding inside initViews. save either renames the
 * existing file after a confirm dialog or, for a document with no path yet, moves each image into
 * document storage, inserts the record and posts DocumentsChangedEvent. waitRecognize replaces the
 * listener and resumes once a subclass reports onLoaded after bindImages.
 */
package com.tools.app.factory

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileHelper
import com.tools.app.common.PdfExporter
import com.tools.app.common.DocumentsChangedEvent
import com.tools.app.common.isSkinIII
import com.tools.app.common.newDocumentName
import com.tools.app.common.copyToClipboard
import com.tools.app.common.startTranslate
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.flowbus.post
import com.tools.app.ui.SavedResultActivity
import com.tools.app.utils.Logger
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.OcrTextResultHeaderBinding
import app.dialog.ConfirmDialog
import app.ocr.model.DocumentFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import java.io.File
import kotlin.coroutines.suspendCoroutine

/**
 * Base for OCR modules; mTag is kept as the document type that buildDocument and save write into
 * each record.
 */
abstract class OcrModule(mTag: String, @JvmField protected val context: Context) {

    /**
     * Events a module raises to its host; the text export raises onFileSaved, notifyExported
     * raises onFileOpened, and the toggle button raises onImageToggled with the new fullscreen
     * flag.
     */
    interface Listener {
        fun onLoaded(loaded:Boolean)
        fun onImageToggled(toggled: Boolean)
        fun onProgress(current: Int, index: Int, max: Float)
        fun onFileOpened(file: File)
        fun onFileSaved(file: File)
    }

    /**
     * Holds optional lambdas filled in by the receiver block passed to loadDocument; each setter
     * keeps only the last lambda given, and an unset one stays null so the matching event is
     * dropped.
     */
    class Callbacks {

        var onLoaded: ((Boolean) -> Unit)? = null
            private set

        var onImageToggled: ((Boolean) -> Unit)? = null
            private set

        var onProgress: ((Int, Int, Float) -> Unit)? = null
            private set

        var onFileOpened: ((File) -> Unit)? = null
            private set

        var onFileSaved: ((File) -> Unit)? = null
            private set

        fun onLoaded(l: (Boolean) -> Unit) {
            onLoaded = l
        }

        fun onImageToggled(f: (Boolean) -> Unit) {
            onImageToggled = f
        }

        fun onProgress(l: (Int, Int, Float) -> Unit) {
            onProgress = l
        }

        fun onFileOpened(l: (File) -> Unit) {
            onFileOpened = l
        }

        fun onFileSaved(l: (File) -> Unit) {
            onFileSaved = l
        }
    }

    //输入项
    var resultCallback: ResultCallback? = null
        private set
    /**
     * Source images; buildDocument returns null while this is null, and loadDocument and save
     * reassign it from the document.
     */
    var imagePaths: ArrayList<String>? = null

    //输出项
    var fileName = ""
    /**
     * Together with fileName these are public settings for output; fileName is the base name
     * passed to FileHelper for the PDF, text and saved-file paths.
     */
    var outputDir = ""
    var suffix = ""
    /**
     * Starts true and flips on each toggle click before the label, icon and listener are updated.
     */
    private var fullscreen = true

    private var type = mTag
    /**
     * Set only by loadDocument; on its first-save branch save returns without doing anything while
     * this is null.
     */
    var document: Document? = null
        private set
    /**
     * initToggleImageView returns a binding without storing it here; performToggleClick clicks its
     * toggleImage only when this is set.
     */
    var toggleBinding: OcrTextResultHeaderBinding? = null
    /**
     * Read by bindListener right after initViews, so it must be assigned by then for any footer
     * button to be wired.
     */
    var exportBinding: LayoutOcrTextResultFooterBinding? = null

    /**
     * Per-page recognized text; waitRecognize resumes with this list, and the copy, translate and
     * text export actions read it.
     */
    abstract val pageList: List<String>

    abstract fun initViews()
    abstract fun exportResult()
    abstract fun getContent(): String

    abstract fun bindImages(imgPaths: ArrayList<String>)

    abstract fun getPreviewView(): View
    abstract fun getToolbarView(): View
    abstract fun getHeaderView(): View

    open fun canExport(): Boolean {
        return false
    }

    open fun getSubtype(): String {
        return ""
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Adds a newline after every page, so pages "a" and "b" give "a\nb\n" and an empty list gives
     * "".
     */
    open fun getRecognizedText(): String {
        val builder = StringBuilder()
        for (page in pageList) {
            builder.append(page).append("\n")
        }
        return builder.toString()
    }

    fun hasDocument(): Boolean {
        return this.document != null
    }

    fun hasSavedPath(): Boolean {
        // True only when a document is loaded and its path is non-empty; save uses this to choose
        // between overwrite and first save.
        return !TextUtils.isEmpty(this.document?.path)
    }

    fun notifySaved(file: File) {
        listener?.onFileSaved(file)
    }

    fun performToggleClick() {
        this.toggleBinding?.toggleImage?.performClick()
    }

    /**
     * Writes the pages to a unique document path built from fileName, then reports that file
     * through onFileSaved.
     */
    open fun exportTxt(contentList: List<String>) {
        val path = FileHelper.createUniqueDocPath(context, fileName)
        val exporter = PdfExporter()
        exporter.writeTxt(path, contentList)
        notifySaved(File(path))
    }

    /**
     * Builds an unsaved record: image paths stored as a JSON array string, a title from the
     * current time and size 0; path is left unset.
     */
    fun buildDocument(): Document? {
        if (imagePaths == null) {
            return null
        }
        val doc = Document()
        val imageArray = JSONArray()
        for (path in imagePaths!!) {
            imageArray.put(path)
        }
        doc.imgPath = imageArray.toString()
        doc.title = newDocumentName(System.currentTimeMillis())
        doc.type = this.type
        doc.content = getContent()
        doc.size = 0L
        doc.createTime = System.currentTimeMillis()
        Logger.info(doc.toString())
        return doc
    }

    /**
     * Inflates a fresh header with no parent; each click flips fullscreen, shows the hide text
     * with the fullscreen icon when true and the show text with the halfscreen icon when false,
     * then tells the listener.
     */
    fun initToggleImageView(): OcrTextResultHeaderBinding {
        val toggleBinding = OcrTextResultHeaderBinding.inflate(LayoutInflater.from(context), null, false)
        toggleBinding.toggleImage.setOnClickListener {
            fullscreen = !fullscreen
            if (fullscreen) {
                toggleBinding.toggleImage.setText(R.string.toggle_image_hide)
                toggleBinding.toggleImage
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_fullscreen,
                        0
                    )
            } else {
                toggleBinding.toggleImage.setText(R.string.toggle_image_show)
                toggleBinding.toggleImage
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_halfscreen,
                        0
                    )
            }
            listener?.onImageToggled(fullscreen)
        }
        return toggleBinding
    }

    /**
     * Renders the view to a unique PDF path built from fileName and hands the file to
     * notifyExported; notify is passed through to the exporter.
     */
    fun commonGeneratePdf(view: View, notify: Boolean = true) {
        val path = FileHelper.createUniquePdfPath(context, fileName)
        val exporter = PdfExporter()
        exporter.writePdf(view, path, notify)
        notifyExported(File(path))
    }

    /**
     * Dismisses loading before the existence check, so the spinner shown by the PDF action closes
     * even when no file was written; onFileOpened fires only for an existing file.
     */
    fun notifyExported(file: File) {
        if (context is BaseActivity) {
            context.dismissLoading()
        }
        if (file.exists()) {
            listener?.onFileOpened(file)
        }
    }

    /**
     * With a saved path it asks before overwriting; otherwise it performs a first save. notify
     * decides whether SavedResultActivity opens afterwards.
     */
    fun save(notify: Boolean = true) {
        if (hasSavedPath()) {
            val state = ConfirmDialog(context).apply {
                setTitle(this@OcrModule.context.getString(R.string.common_tips))
                setContent(this@OcrModule.context.getString(R.string.override_tips))
                setRightButton(this@OcrModule.context.getString(R.string.common_confirm)) {
                    // The dialog button runs later, so document is checked again at click time.
                    if (document != null) {
                        val doc = document!!
                        doc.content = getContent()
                        val oldFile = File(doc.path)
                        val oldDoc = DocumentFile(oldFile, doc)
                        // The new name comes from fileName placed beside the old file; the change
                        // event is posted and the result screen opened only if the rename
                        // succeeds.
                        val newPath = FileHelper.buildUniqueSiblingPath(doc.path, fileName)
                        val newName = File(newPath).name
                        if (oldDoc.rename(newName)) {
                            Logger.info("$newPath update")
                            post(DocumentsChangedEvent.INSTANCE)
                            if (notify) {
                                SavedResultActivity.start(this@OcrModule.context, doc)
                            }
                        }
                    }
                }
                setLeftButton(this@OcrModule.context.getString(R.string.common_cancel))
            }
            state.show()
        } else {
            val doc = document
            if (doc == null) {
                return
            }
            //移动图片
            imagePaths = doc.imageArrayList()
            var fileSize = 0L
            val imgArr = JSONArray()
            // Each image is moved to a unique path in document storage and its length at the new
            // path is added to the total, so files of 120 and 80 bytes give a size of 200.
            for (path in this.imagePaths!!) {
                val name = File(path).name
                val newPath = FileHelper.getUniqueDocumentDataPath(context, name)
                val file = File(path)
                file.renameTo(File(newPath))
                imgArr.put(newPath)
                val size = FileHelper.getFileLength(File(newPath))
                fileSize += size
            }
            doc.imgPath = imgArr.toString()
            // The path is set before the title so that the title can reuse the file name of that
            // unique path.
            doc.path = FileHelper.getUniqueFilePath(context, fileName)
            doc.title = File(doc.path).name
            doc.type = this.type
            doc.content = getContent()
            doc.size = fileSize
            //写数据库
            AppDatabase.getInstance().documentDao().insert(doc)
            FileHelper.createFileForDocument(doc)
            Logger.info(doc.toString())
            post(DocumentsChangedEvent.INSTANCE)
            if (notify) {
                SavedResultActivity.start(context, doc)
            }
        }
    }

    /**
     * Public field alongside the getter and setter; loadDocument and waitRecognize both overwrite
     * it.
     */
    @JvmField
    var listener: Listener? = null

    fun getListener(): Listener? {
        return listener
    }

    fun setListener(l: Listener) {
        listener = l
    }

    /**
     * initViews runs first because it is expected to set exportBinding; with no footer nothing is
     * wired. The cast requires context to be a LifecycleOwner.
     */
    fun bindListener() {
        initViews()
        val footer = this.exportBinding
        if (footer != null) {
            val owner = context as LifecycleOwner
            // Click handlers are set inside a main-thread coroutine, so they may be attached after
            // bindListener returns.
            owner.lifecycleScope.launch(Dispatchers.Main) {
                footer.actionCopy.setOnClickListener {
                    // The toast argument is the subclass subtype, which is empty by default.
                    copyToClipboard(context, getRecognizedText(), toast = getSubtype())
                }
                footer.actionTranslate.setOnClickListener {
                    context.startTranslate(getRecognizedText())
                }
                footer.actionWord.setOnClickListener {
                    owner.lifecycleScope.launch {
                        exportTxt(pageList)
                    }
                }
                footer.actionPdf.setOnClickListener {
                    owner.lifecycleScope.launch {
                        // This loading indicator is dismissed in notifyExported when the export
                        // goes through commonGeneratePdf.
                        if (context is BaseActivity) {
                            context.showLoading("")
                        }
                        // The PDF action shows loading and hands the export to the module.
                        exportResult()
                    }
                }
                // The expand toggle is wired only when the layout has both views; it flips the
                // panel between VISIBLE and GONE, and under skin III a TextView button also
                // switches its arrow icon.
                if (footer.actionExport != null && footer.exportExpand != null) {
                    val exportExpand = footer.exportExpand
                    footer.actionExport.setOnClickListener {
                        if (exportExpand.visibility == View.VISIBLE) {
                            exportExpand.visibility = View.GONE
                            if (footer.actionExport is TextView && isSkinIII()) {
                                (footer.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_export_down,
                                    0
                                )
                            }
                        } else {
                            exportExpand.visibility = View.VISIBLE
                            if (footer.actionExport is TextView && isSkinIII()) {
                                (footer.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_export_up,
                                    0
                                )
                            }
                        }
                    }
                }
                footer.actionSave.setOnClickListener {
                    save()
                }
            }
        }
    }

    /**
     * Turns each entry into "key\tvalue" in map order, so a→1 gives "a\t1"; null gives an empty
     * list.
     */
    fun flattenMap(map: LinkedMap<String, String>?): List<String> {
        val content = ArrayList<String>()
        if (map != null) {
            for ((k, v) in map) {
                content.add("${k}\t${v}")
            }
        }
        return content
    }

    /**
     * Order matters: document and images are set first, then the listener, so the buttons wired by
     * bindListener and the final onLoaded call reach the given callbacks; onLoaded receives true
     * here because document was just set.
     */
    fun loadDocument(doc: Document, init: Callbacks.() -> Unit) {
        document = doc
        imagePaths = doc.imageArrayList()
        val cb = Callbacks().apply(init)
        listener = object : Listener {

            override fun onLoaded(loaded: Boolean) {
                cb.onLoaded?.invoke(loaded)
            }

            override fun onImageToggled(toggled: Boolean) {
                cb.onImageToggled?.invoke(toggled)
            }

            override fun onProgress(current: Int, index: Int, max: Float) {
                cb.onProgress?.invoke(current, index, max)
            }

            override fun onFileOpened(file: File) {
                cb.onFileOpened?.invoke(file)
            }

            override fun onFileSaved(file: File) {
                cb.onFileSaved?.invoke(file)
            }
        }
        bindListener()
        listener?.onLoaded(document != null)
    }

    /**
     * Recognizes the images without a screen and resumes with the page list, or null on failure.
     */
    suspend fun waitRecognize(images: ArrayList<String>): List<String>? = suspendCoroutine { cont ->
        listener = CallbackForwarder(Callbacks().apply { onLoaded(WaitRecognizeCallback(cont, this@OcrModule)) })
        bindImages(images)
    }
}
