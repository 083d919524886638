/*
 * Previews one or two scanned images, sized to a paper layout with a watermark, and lets the user
 * rename, watermark, export as PDF, pass the images on, or save them as a document. onCreate reads
 * either image paths plus a scan type for a new scan, or a stored document path for edit mode, and
 * from these resolves a ScanItem that holds size, corner radius, orientation and watermark. It
 * then shows either the portrait or the landscape container. A one-shot layout listener reads that
 * container's measured size and resizes the image views from the ScanItem. Saving either updates
 * and renames the existing document or moves the images into document storage and inserts a new
 * row; both post a change event and open SavedResultActivity.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import app.login3.Analytics
import app.binding.ActivityScanResultBinding
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileHelper
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.PdfExporter
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.DocumentsChangedEvent
import com.tools.app.common.clipToRoundedCornersPx
import com.tools.app.common.isSkinII
import com.tools.app.common.newDocumentName
import com.tools.app.common.sendFile
import com.tools.app.common.startCaptureResult
import com.tools.app.common.startMain
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.entity.ScanItem
import com.tools.app.flowbus.post
import com.tools.app.utils.Logger
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import app.ocr.model.DocumentFile
import org.json.JSONArray
import java.io.File

class ScanResultActivity : BaseActivity() {

    /**
     * Replaced in onCreate by the stored JSON content or a config entry; the watermark dialog
     * changes its watermark, and saving serializes the whole item.
     */
    var scanItem = ScanItem("", 0, 0, 100, 100, 1)
        private set
    /**
     * Both stay 0 until the first layout pass sets them; PDF export reads previewWidth, so an
     * export before that pass passes 0.
     */
    var previewHeight: Int = 0
    var previewWidth: Int = 0
    /**
     * Image paths from the intent, or from the stored document in edit mode; the preview and save
     * blocks are skipped while this is null.
     */
    private var uris: ArrayList<String>? = null
    private var scanType: Int = 0
    private var document: Document? = null
    /**
     * Non-empty only when opened through startWithPath; isEditMode depends on this alone.
     */
    private var path: String? = null
    private val binding: ActivityScanResultBinding by lazy {
        ActivityScanResultBinding.inflate(layoutInflater)
    }

    private fun updateLandscapePreview() {
        Logger.info("page:" + previewWidth + ":" + previewHeight)
        val constraintSet = ConstraintSet()
        // 克隆当前布局
        constraintSet.clone(binding.landscapePreview)
        // Scales the measured container width by the item width over 2970 in float math; e.g.
        // previewWidth 1080 and item width 1000 give about 363.6, and an item height of 600 gives
        // a height of about 218.2, truncated to 363 x 218 px.
        var width: Float = previewWidth * scanItem.width / 2970f
        var height: Float = width * scanItem.height / scanItem.width
        Logger.info("print:" + width + ":" + height)
        // 拍摄图片
        constraintSet.constrainWidth(binding.landscapeImage.id, width.toInt())
        constraintSet.constrainHeight(binding.landscapeImage.id, height.toInt())
        constraintSet.applyTo(binding.landscapePreview)

        if (scanItem.radius > 0) {
            // Converts the radius from item units to pixels by the same ratio; radius 50 at the
            // width above gives about 18.2 px.
            var pr = scanItem.radius * width / scanItem.width
            binding.landscapeImage.clipToRoundedCornersPx(pr)
        }
    }

    private fun updatePortraitPreview() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.portraitPreview)

        // Same scaling as the landscape case, but over 2100; both image slots receive the same
        // size.
        var width: Float = previewWidth * scanItem.width / 2100f
        var height: Float = width * scanItem.height / scanItem.width
        // 拍摄图片
        constraintSet.constrainWidth(binding.image1.id, width.toInt())
        constraintSet.constrainHeight(binding.image1.id, height.toInt())
        constraintSet.applyTo(binding.portraitPreview)

        constraintSet.constrainWidth(binding.image2.id, width.toInt())
        constraintSet.constrainHeight(binding.image2.id, height.toInt())
        constraintSet.applyTo(binding.portraitPreview)
        // 圆角
        if (scanItem.radius > 0) {
            var pr = scanItem.radius * width / scanItem.width

            binding.image1.clipToRoundedCornersPx(pr)
            binding.image2.clipToRoundedCornersPx(pr)
            Logger.info("preview:" + width + " x " + height + " r " + pr)

            // With a radius, both images are loaded again through a rounded-corner transform,
            // which replaces the plain loads made in onCreate; a second image shows only when
            // there are at least two paths.
            uris?.run {
                val r = pr.toInt()
                Glide.with(baseContext).load(get(0))
                    .transform(RoundedCornersTransformation(r, 0)).into(binding.image1)
                if (size > 1) {
                    binding.image2.visibility = View.VISIBLE
                    Glide.with(baseContext).load(get(1))
                        .transform(RoundedCornersTransformation(r, 0)).into(binding.image2)
                } else {
                    binding.image2.visibility = View.GONE
                }
            }
        }
    }

    private fun exportImages() {
        // Hands the whole path list on with fixed arguments; nothing happens for a null or empty
        // list.
        uris?.run {
            if (size > 0) {
                startCaptureResult(this, "bgwd", true)
            }
        }
    }

    private fun setupLayoutListener() {
        val bitmaps = mutableListOf<Bitmap>()
        uris!!.forEach { path ->
            FileHelper.decodeSampledBitmap(path)?.let {
                bitmaps.add(it)
            }
        }
        // The observer belongs to the window's whole view tree, so the callback fires on the first
        // layout even when portraitPreview is GONE; it then measures whichever container is in
        // use.
        binding.portraitPreview.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 移除监听器，避免重复调用
                    binding.portraitPreview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (scanItem.isPortrait) {
                        previewWidth = binding.portraitPreview.width
                        previewHeight = binding.portraitPreview.height
                        updatePortraitPreview()
                    } else {
                        previewWidth = binding.landscapePreview.width
                        previewHeight = binding.landscapePreview.height
                        updateLandscapePreview()
                    }
                }
            })
    }

    private fun isEditMode(): Boolean {
        return !TextUtils.isEmpty(path)
    }

    private fun confirmExit() {
        // A loaded document that has a file path exits at once; otherwise the user must confirm
        // leaving, and confirming returns to the main screen.
        if (!document?.path.isNullOrEmpty()) {
            finish()
            return
        }
        ConfirmDialog(this).apply {
            setContent(getString(R.string.recognition_result_exit_tips))
            setRightButton(getString(R.string.common_confirm)) { // 首页
                startMain("OCR")
                finish()
            }
            setLeftButton(getString(R.string.common_cancel))
        }.show()
    }

    /**
     * System back goes through the same confirmation as the on-screen back button.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    override fun isFullScreen(): Boolean {
        // isSkinII turns full screen off; otherwise the base class decides.
        return if (isSkinII()) {
            false
        } else {
            super.isFullScreen()
        }
    }

    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    /**
     * Steps run in order: read extras, resolve scanItem and uris, pick a container, then register
     * the layout listener, which iterates uris and must come after they are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.trackEvent("zjsm")

        uris = intent.getStringArrayListExtra("uri")
        scanType = intent.getIntExtra("type", 0)
        path = intent.getStringExtra("path")
        if (isEditMode()) {
            // Looks up the document by path on the calling thread; if none is found, scanItem
            // keeps its default and uris keeps the intent value.
            document = path?.run { AppDatabase.getInstance().documentDao().get(this) }
            document?.run {
                // 解析content
                scanItem = Gson().fromJson(content, ScanItem::class.java)
                uris = imageArrayList()
            }
            // Hidden in edit mode, since its handler only finishes the screen.
            binding.actionEdit.visibility = View.GONE
        } else {
            // scanType indexes the config list; a type outside its range throws.
            scanItem = OcrHomeConfig.scanItems[scanType]
            // A trial try is recorded only while a trial is still available.
            if (ScanTrialGate.isTrialAvailable("zjsm")) {
                ScanTrialGate.recordTrialTry("zjsm")
            }
        }
        Logger.info("recognize:" + scanType)
        if (scanItem.isPortrait) {
            binding.landscapePreview.visibility = View.GONE
            binding.portraitPreview.visibility = View.VISIBLE
            binding.portraitWatermark.setParam(scanItem)
            binding.portraitWatermark.setWaterMark(scanItem.watermark)

            uris?.run {
                // Plain load first; updatePortraitPreview reloads with rounding once the size is
                // known and the radius is above 0.
                Glide.with(baseContext).load(get(0)).into(binding.image1)
                if (size > 1) {
                    binding.image2.visibility = View.VISIBLE
                    Glide.with(baseContext).load(get(1)).into(binding.image2)
                } else {
                    binding.image2.visibility = View.GONE
                }
            }
        } else {
            binding.landscapePreview.visibility = View.VISIBLE
            binding.portraitPreview.visibility = View.GONE
            binding.landscapeWatermark.setParam(scanItem)
            binding.landscapeWatermark.setWaterMark(scanItem.watermark)
            uris?.run {
                // Landscape shows only the first path.
                Glide.with(baseContext).load(get(0)).into(binding.landscapeImage)
            }
        }
        setupLayoutListener()

        // An existing document keeps its title; a new scan gets a name built from the current
        // time.
        binding.editTitle.text = document?.title ?: newDocumentName(System.currentTimeMillis())
        binding.editTitle.setOnClickListener { binding.edit.performClick() }
        binding.edit.setOnClickListener {
            InputDialog(this).apply {
                setTitle(getString(R.string.doc_action_rename))
                setValidator(object : InputDialog.InputValidator {
                    override fun validate(fileName: String): Boolean {
                        // Blank input leaves the title unchanged, but returning true still accepts
                        // the dialog; this only sets the label, and files are named from it when
                        // saving or exporting.
                        if (!TextUtils.isEmpty(fileName.trim())) {
                            binding.editTitle.text = fileName.trim()
                        }
                        return true
                    }
                })
            }.showWithText(binding.editTitle.text.toString())
        }
        // 水印
        binding.actionWatermark.setOnClickListener {
            InputDialog(this).apply {
                setTitle(getString(R.string.add_watermark))
                setValidator(object : InputDialog.InputValidator {
                    override fun validate(input: String): Boolean {
                        // Stored in scanItem so it is saved with the content; both watermark views
                        // are updated although only one is visible.
                        scanItem.watermark = input
                        binding.landscapeWatermark.setWaterMark(input)
                        binding.portraitWatermark.setWaterMark(input)
                        return true
                    }
                })
            }.showWithText(scanItem.watermark)
        }
        binding.actionEdit.setOnClickListener {
            finish()
        }
        // 导出PDF
        binding.actionPdf.setOnClickListener {
            // The PDF path comes from the current title; export finishes before the file is sent.
            val path = FileHelper.createUniquePdfPath(this, binding.editTitle.text.toString())
            if (scanItem.isPortrait) {
                val exporter = PdfExporter()
                exporter.exportPortrait(binding.portraitPreview, path, previewWidth)
            } else {
                val exporter = PdfExporter()
                exporter.exportLandscape(binding.landscapePreview, path, previewWidth)
            }
            sendFile(this, File(path), "application/pdf")
        }
        binding.actionOcr.setOnClickListener {
            exportImages()
        }
        // 保存
        binding.actionSave.setOnClickListener {
            saveScanResult()
        }
        binding.back.setOnClickListener {
            confirmExit()
        }
    }

    fun saveScanResult() {
        // Edit mode asks before overwriting; a new scan is saved without a prompt.
        if (isEditMode()) {
            ConfirmDialog(this).apply {
                setTitle(getString(R.string.common_tips))
                setContent(getString(R.string.override_tips))
                // Here confirm is the left button, whereas confirmExit puts it on the right.
                setLeftButton(getString(R.string.common_confirm)) {
                    document?.run {
                        //更新数据
                        val gson = Gson()
                        val itemTxt = gson.toJson(scanItem)
                        // Inside run, content and path refer to the document's own fields, not the
                        // activity's.
                        content = itemTxt
                        val df = DocumentFile(File(path), this)
                        // 修改文件名称
                        val newName = FileHelper.buildUniqueSiblingPath(path, binding.editTitle.text.toString())
                        val simpleFileName = File(newName).name
                        // The event and the next screen happen only when the rename succeeds; on
                        // failure nothing further happens.
                        if (df.rename(simpleFileName)) {
                            Logger.info("$newName update")
                            post(DocumentsChangedEvent.INSTANCE)
                            SavedResultActivity.start(this@ScanResultActivity, this)
                        }
                    }
                }
                setRightButton(getString(R.string.common_cancel))
            }.show()
        } else {
            uris?.run {
                val document = Document()
                val jsonArray = JSONArray()
                var totalSize = 0L
                for (i in 0 until size) {
                    // Each image is moved into document data storage under its current file name,
                    // made unique.
                    val srcFile = File(get(i))
                    val simpleFileNameNoExt = srcFile.name
                    val dstPath = FileHelper.getUniqueDocumentDataPath(this@ScanResultActivity, simpleFileNameNoExt)
                    srcFile.renameTo(File(dstPath))
                    jsonArray.put(dstPath)
                    // The total size is summed from the moved files, not the originals.
                    totalSize += FileHelper.getFileLength(File(dstPath))
                }
                // A JSON array string of the moved paths, in the same order as uris.
                document.imgPath = jsonArray.toString()
                document.path = FileHelper.getUniqueFilePath(this@ScanResultActivity, binding.editTitle.text.toString())
                // The title comes from the name part of the unique path, not directly from the
                // typed text.
                document.title = File(document.path).name
                document.type = "zjsm"
                // 保存item内容
                val gson = Gson()
                val itemTxt = gson.toJson(scanItem)
                document.content = itemTxt
                document.size = totalSize
                // The row is inserted before the document's file is created.
                AppDatabase.getInstance().documentDao().insert(document)
                FileHelper.createFileForDocument(document)
                Logger.info(document.toString())
                post(DocumentsChangedEvent.INSTANCE)
                SavedResultActivity.start(this@ScanResultActivity, document)
            }
        }
    }

    companion object {
        /**
         * Entry point for a new scan; i becomes scanType, the index into the config list.
         */
        fun start(context: Context, uri: ArrayList<String>, i: Int) {
            val intent = Intent(context, ScanResultActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("type", i)
            context.startActivity(intent)
        }

        /**
         * Entry point for edit mode; with no uri or type extras, scanType defaults to 0 and is not
         * used.
         */
        fun startWithPath(context: Context, path: String) {
            val intent = Intent(context, ScanResultActivity::class.java)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }
    }
}
