/*
 * Builds a home screen as one two-column list made of five chained adapters: OCR entries, a
 * toolbox title with six tool items, a recent-documents title, and up to two recent documents. The
 * documents folder is resolved in onViewCreated before initView, because the document refresh
 * reads it. The refresh then matches files on disk against database records, and it runs again
 * each time a DocumentsChangedEvent is observed. Two picker launchers route input: picked images
 * are rotation-corrected and sent to a capture result screen, and a picked PDF is compressed on an
 * IO coroutine. The header VIP title follows the pay SDK's user-info flow.
 */
package com.tools.app.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.login3.Analytics
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.base.BaseFragment
import com.tools.app.common.ToggleMoreItemsEvent
import com.tools.app.common.DocumentsChangedEvent
import com.tools.app.common.FileHelper
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.PdfExporter
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.registerFilePickerFragment
import com.tools.app.common.startCaptureResult
import com.tools.app.common.startGeneralResult
import app.binding.OcrSkinBinding2
import com.tools.app.db.AppDatabase
import com.tools.app.flowbus.observe
import com.tools.app.flowbus.OpenDocTabEvent
import com.tools.app.flowbus.post
import com.tools.app.ui.adapter.FileListAdapter
import com.tools.app.ui.adapter.HomeMoreAdapter
import com.tools.app.ui.adapter.HomeOcrAdapter
import com.tools.app.ui.adapter.TitleAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.tools.app.ui.adapter.DocumentActionListener
import app.ocr.model.DocumentFile
import java.io.File

class OcrSkinIIIFragment : BaseFragment(), DocumentActionListener {
    /**
     * Inflated on first access and held by the lazy property, so onCreateView returns this same
     * root each time it is called.
     */
    private val mBinding by lazy { OcrSkinBinding2.inflate(layoutInflater) }
    private lateinit var mOcrAdapter: HomeOcrAdapter
    private lateinit var mMoreAdapter: HomeMoreAdapter
    private lateinit var mMoreTitleAdapter: TitleAdapter
    private lateinit var mDocTitleAdapter: TitleAdapter
    private lateinit var mAdapter: ConcatAdapter
    private val documentAdapter = FileListAdapter()
    /**
     * Assigned in onViewCreated; calling refreshDocuments before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootFolder: File

    val pickLauncher = registerFilePickerFragment { uriList ->
            if (uriList.isEmpty()) return@registerFilePickerFragment
            // Stops resolving uris once 13 usable paths are collected
            val items = uriList.asSequence()
                .mapNotNull { uri -> FileHelper.resolveUriToPath(uri, requireContext()) }
                .filter { it.isNotBlank() }
                .take(13)
                .toList()
            if (items.isNotEmpty()) {
                // Wrapped in ArrayList because saveCapturedImages takes that type; the list is
                // non-empty here.
                saveCapturedImages(ArrayList(items))
            }
        }
    val pdfLauncher = registerFilePickerFragment("application/pdf") { uriList ->
            if (uriList.isEmpty()) return@registerFilePickerFragment
            // Stops resolving uris once 13 usable paths are collected
            val items = uriList.asSequence()
                .mapNotNull { uri -> FileHelper.resolveUriToPath(uri, requireContext()) }
                .filter { it.isNotBlank() }
                .take(13)
                .toList()
            if (items.isNotEmpty()) {
                // Only the first resolved path is compressed, even though up to 13 may have been
                // resolved.
                val pdfPath = items[0]
                Logger.info("choose pdf file:$pdfPath")
                Logger.info("pdf filesize:" + FileHelper.getFileLength(File(pdfPath)))
                Logger.info("Start compressing pdf")
                // The output path is created on the calling thread before the background job
                // starts.
                val output = FileHelper.createUniquePdfPath(requireActivity(), "")
                val exporter = PdfExporter()
                // This runs on a background dispatcher, off the picker callback, and the size is
                // logged after it returns.
                lifecycleScope.launch(Dispatchers.IO) {
                    // If compressPdf throws, the two log lines after it are skipped.
                    exporter.compressPdf(
                        pdfPath,
                        output
                    )
                    Logger.info("pdf output filesize:" + FileHelper.getFileLength(File(output)))
                    Logger.info("End compressing pdf to $output")
                }
            }
        }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cachefolder = FileHelper.getDocumentsDir(requireContext())
        // Must be set before initView, since initView calls refreshDocuments, which reads
        // rootFolder.
        rootFolder = File(cachefolder)
        mBinding.fragHeader.banner.setOnClickListener(::onMeClick)
        mBinding.fragHeader.vipTitle.setOnClickListener(::onVipClick)
        lifecycleScope.launch {
            PaySdk.userInfoFlow.collectLatest { userInfo ->
                mBinding.fragHeader.vipTitle.visibility =
                    if ((userInfo != null && userInfo.isVip) || !ScanTrialGate.isAlwaysAllowed())
                        View.GONE else View.VISIBLE
            }
        }
        initView()
    }


    private fun initView() {
        mBinding.banner.setOnClickListener(::onToolboxWzClick)
        mOcrAdapter =
            HomeOcrAdapter(requireContext() as Activity, 4)
        mMoreTitleAdapter = TitleAdapter("百宝箱") { view ->
            onToolboxClick(view)
        }
        mMoreAdapter = HomeMoreAdapter(requireContext() as Activity)
        mDocTitleAdapter = TitleAdapter("最近文档") { view ->
            onRecentDocsClick(view)
        }
        // Adapter order fixes the flat positions that GridSpanSizeLookup relies on. Its 2..7 range
        // matches the six tool items only when the OCR adapter and the toolbox title contribute
        // two items together.
        mAdapter =
            ConcatAdapter(mOcrAdapter, mMoreTitleAdapter, mMoreAdapter, mDocTitleAdapter, documentAdapter)
        mBinding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), 2)
                .apply {
                    spanSizeLookup = GridSpanSizeLookup()
                }
        // subList throws IndexOutOfBoundsException if ocrSubtitleItems has fewer than six entries.
        // Six items also matches the six one-column positions.
        mMoreAdapter.setItems(OcrHomeConfig.ocrSubtitleItems.subList(0, 6))
        mMoreAdapter.setListener(object : HomeMoreAdapter.PdfActionListener {
            override fun onTpPdfClick() {
                pickLauncher.launch(true)
            }

            override fun onCompressPdfClick() {
                pdfLauncher.launch(false)
            }


        })

        mBinding.recyclerView.adapter = mAdapter
        // Loads once now, then reloads on every DocumentsChangedEvent.
        refreshDocuments()
        observe(DocumentsChangedEvent.INSTANCE) {
            refreshDocuments()
        }
        documentAdapter.setListener(this)
    }

    override fun onVisible() {
        super.onVisible()
        FunReportSdk.a44a44444444().a44ga4444aa44g("home_w_p")
    }

    /**
     * Walks the folder in listFiles() order, which is unspecified. It keeps only regular files
     * that have a database record and stops after two matches. The DAO lookup runs on the calling
     * thread.
     */
    fun refreshDocuments() {
        // When the count is zero, the else branch clears the list and hides the title without
        // listing the folder.
        if (FileHelper.countCachedFiles(rootFolder) > 0) {
            val data = mutableListOf<DocumentFile>()
            for (file in rootFolder.listFiles()!!) {
                if (file.isFile) {
                    val document =
                        AppDatabase.getInstance().documentDao().get(file.path)
                    if (document != null) {
                        data.add(DocumentFile(file, document))
                    }
                }
                if (data.size >= 2) {
                    break
                }
            }
            documentAdapter.setData(data, null, false)
            mDocTitleAdapter.setTitleVisible(data.size > 0)
        } else {
            mDocTitleAdapter.setTitleVisible(false)
            documentAdapter.setData(emptyList())
        }
        // The title adapter's single row is refreshed so its visibility change is drawn.
        mDocTitleAdapter.notifyItemChanged(0)
        documentAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(f: DocumentFile) {
        // Directories are ignored on click.
        if (f.file.isFile) {
            openDocument(f)
        }
    }

    override fun onItemSelectionChanged(
        f: DocumentFile, selected: Boolean, position: IntArray
    ) {
    }

    private fun openDocument(documentFile: DocumentFile) {
        // Does nothing when the entry has no database record.
        documentFile.document?.let { document ->
            Logger.info(document.toString())
            // The "zjsm" type opens ScanResultActivity with the stored path; every other type goes
            // to the general result screen.
            if (document.type == "zjsm") {
                ScanResultActivity.startWithPath(requireContext(), document.path)
            } else {
                requireContext().startGeneralResult(document)
            }
        }
    }

    private fun onVipClick(view: View) {
        // isAlwaysAllowed() is also part of the visibility rule above. With the gate off, the
        // title is hidden and this check does nothing. In debug mode the click is ignored.
        if (!PaySdk.isDebugMode() && ScanTrialGate.isAlwaysAllowed()) {
            openVipActivity(requireContext(), "home")
        }
    }

    private fun onToolboxWzClick(view: View) {
        Analytics.trackEvent("wz")
        OcrCameraActivity.start(requireActivity(), "wz")
    }

    private fun onMeClick(view: View) {
        MeActivity.start(requireActivity())
    }

    companion object {
        /**
         * These handlers only post bus events, so they need no fragment state.
         */
        private fun onToolboxClick(view: View) {
            post(ToggleMoreItemsEvent.INSTANCE)
        }

        private fun onRecentDocsClick(view: View) {
            post(OpenDocTabEvent)
        }
    }

    /**
     * Each path's EXIF orientation is mapped to 90, 180 or 270 degrees. Other values, including
     * flipped orientations, map to 0 and keep the file as is. For example, ROTATE_90 gives 90, so
     * the image is decoded, rotated 90 degrees and saved as a new JPEG.
     */
    private fun saveCapturedImages(items: ArrayList<String>) {
        Logger.info("show:$items")
        requireContext().startCaptureResult(
            items.filter { it.isNotBlank() }
                .map { path ->
                    val orientation = ExifInterface(File(path)).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                    )

                    val degree = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }
                    Logger.info("captured saved:$degree")

                    if (degree == 0) {
                        path
                    } else {
                        val bitmap = FileHelper.decodeSampledBitmap(path)
                        val rotated = bitmap?.let { FileHelper.rotateBitmap(it, degree) }
                        val newPath = FileHelper.saveBitmapAsJpeg(requireContext(), rotated)
                        // isEmpty covers both null and "". In either case, or if decoding returned
                        // null and nothing was saved, the original unrotated path is used.
                        if (TextUtils.isEmpty(newPath)) {
                            path
                        } else newPath!!
                    }
                }.filter { it.isNotEmpty() }.toCollection(ArrayList()), "tp_pdf", false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    // Positions 2..7 take one column, all other items span the full row
    class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // For example, position 5 takes one of the two columns (half width), while positions
            // 0, 1 and 8 span both columns.
            return if (position in 2..7) {
                1
            } else {
                2
            }
        }
    }

}
