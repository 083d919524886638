/*
 * Shows a two-column grid of extra OCR tools and handles the two actions its adapter reports:
 * picking images, which are turned upright from their EXIF orientation and sent on to the
 * capture-result screen, and picking a PDF, which is compressed into a new file. The binding is
 * inflated once and reused by every view callback. Both file-picker launchers are created as
 * fields while the fragment is being constructed, so they exist before the adapter listener can
 * launch them. A membership flow decides whether the top-right button is shown, and that button
 * only opens the VIP screen under the same gate.
 */
package com.tools.app.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.tools.app.base.BaseFragment
import com.tools.app.common.FileHelper
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.PdfExporter
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.ToggleMoreItemsEvent
import com.tools.app.common.registerFilePickerFragment
import com.tools.app.common.startCaptureResult
import com.tools.app.flowbus.post
import com.tools.app.ui.adapter.HomeMoreAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import app.binding.FragmentOcrMoreItemsSkin3Binding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrMoreItemsSkinIIIFragment : BaseFragment() {

    // 通过反射调用绑定类的静态 inflate 方法
    private val mBinding by lazy {
        // The lazy delegate runs this reflective call on first access, which is normally in
        // onCreateView. The returned object must be cast because invoke returns Any.
        FragmentOcrMoreItemsSkin3Binding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentOcrMoreItemsSkin3Binding
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 顶部按钮点击
        mBinding.rightIcon.setOnClickListener { onProClick(it) }
        mBinding.leftIcon.setOnClickListener { onHelpClick(it) }

        // 会员状态监听
        lifecycleScope.launch {
            // The icon is shown only when the user is not VIP and ScanTrialGate.isAlwaysAllowed()
            // is true. For example, with a null state and an allowed gate, it is VISIBLE; if the
            // gate returns false, it is GONE whatever the membership.
            PaySdk.userInfoFlow.collectLatest { state ->
                mBinding.rightIcon.visibility =
                    if (state?.isVip == true || !ScanTrialGate.isAlwaysAllowed()) View.GONE else View.VISIBLE
            }
        }

        initView()
    }

    private fun initView() {
        // The cast requires the host context to be an Activity and throws otherwise; mMoreAdapter
        // must be set here before either launcher callback can run.
        mMoreAdapter = HomeMoreAdapter(requireContext() as Activity)
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        // With 2 spans and every item taking 1 span, items sit two per row.
        gridLayoutManager.spanSizeLookup = SpanSizeLookup()
        mBinding.recyclerView.layoutManager = gridLayoutManager
        val items = OcrHomeConfig.ocrSubtitleItems
        mMoreAdapter.setItems(items)
        mMoreAdapter.setListener(object : HomeMoreAdapter.PdfActionListener {
            override fun onTpPdfClick() {
                pickImageLauncher.launch(true)
            }

            override fun onCompressPdfClick() {
                pickPdfLauncher.launch(false)
            }
        })
        mBinding.recyclerView.adapter = mMoreAdapter
    }

    /**
     * 选择图片文件
     */
    val pickImageLauncher: ActivityResultLauncher<Boolean> =
        registerFilePickerFragment { uris ->
            if (uris.isNotEmpty()) {
                // Keeps only URIs that FileHelper can resolve to a non-blank path, in picker
                // order.
                val pas = ArrayList<String>()
                for (uri in uris) {
                    val path = FileHelper.resolveUriToPath(uri, requireContext())
                    if (path.isNullOrBlank()) {
                        continue
                    }
                    pas.add(path)
                    // The check runs after adding, so collection stops once 13 paths have been
                    // gathered.
                    if (pas.size > 12) {
                        break
                    }
                }
                if (pas.isNotEmpty()) {
                    processImages(pas)
                }
            }
        }

    /**
     * 选择 PDF 文件
     */
    val pickPdfLauncher: ActivityResultLauncher<Boolean> =
        registerFilePickerFragment("application/pdf") {
            if (it.isNotEmpty()) {
                val pas = ArrayList<String>()
                for (uri in it) {
                    val resolved = FileHelper.resolveUriToPath(uri, requireContext())
                    if (resolved.isNullOrBlank()) {
                        continue
                    }
                    pas.add(resolved)
                    if (pas.size > 12) {
                        break
                    }
                }
                if (pas.isNotEmpty()) {
                    // Only the first resolved path is compressed; any others that were picked are
                    // ignored.
                    val path = pas[0]
                    Logger.info("choose pdf file:$path")
                    // The activity is captured on the calling thread so that the IO coroutine does
                    // not call requireActivity itself.
                    val activity = requireActivity()
                    lifecycleScope.launch(Dispatchers.IO) {
                        val fileLength = FileHelper.getFileLength(File(path))
                        Logger.info("pdf filesize:$fileLength")
                        Logger.info("Start compressing pdf")
                        val outPath = FileHelper.createUniquePdfPath(activity, "")
                        // Compression runs on a background dispatcher, off the thread that
                        // delivers the result.
                        PdfExporter().compressPdf(path, outPath)
                        Logger.info("pdf output filesize:${FileHelper.getFileLength(File(outPath))}")
                        Logger.info("End compressing pdf to $outPath")
                    }
                }
            }
        }

    /**
     * Rotation work runs on Dispatchers.IO into finalList. The next screen is started only after
     * withContext returns, back on the scope's main dispatcher.
     */
    private fun processImages(pas: ArrayList<String>) {
        Logger.info("show:$pas")
        val finalList = ArrayList<String>()
        val context = requireContext()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                pas.forEach { imagePath ->
                    var processedPath = imagePath
                    if (imagePath.isNotBlank()) {
                        // 获取图片角度
                        val exif = ExifInterface(File(imagePath))
                        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        var rotate = 0
                        // Only the three pure rotations are mapped; every other EXIF value,
                        // including mirrored ones, leaves rotate at 0, and the file is used
                        // unchanged.
                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                            ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                            ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                        }
                        Logger.info("captured saved:$rotate")
                        if (rotate != 0) {
                            // If decoding returns null, rotated is null and the result of
                            // saveBitmapAsJpeg decides whether the original path is kept.
                            val bmp = FileHelper.decodeSampledBitmap(processedPath)
                            val rotated = bmp?.let { FileHelper.rotateBitmap(it, rotate) }
                            val saved = FileHelper.saveBitmapAsJpeg(context, rotated)
                            // If saving fails or returns an empty path, the original, unrotated
                            // file is used, so every non-blank input still reaches finalList.
                            if (!saved.isNullOrEmpty()) {
                                processedPath = saved
                            }
                        }
                        if (processedPath.isNotEmpty()) {
                            finalList.add(processedPath)
                        }
                    }
                }
            }
            // finalList keeps the input order, with rotated images replaced by their newly saved
            // JPEG paths.
            requireContext().startCaptureResult(finalList, "tp_pdf", false)
        }
    }

    private fun onProClick(view: View) {
        // This matches the visibility rule only in part: debug mode blocks the VIP screen even
        // when the icon is shown.
        if (!PaySdk.isDebugMode() && ScanTrialGate.isAlwaysAllowed()) {
            openVipActivity(requireContext(), "home")
        }
    }

    private class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

    /**
     * Assigned in initView from onViewCreated; any access before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMoreAdapter: HomeMoreAdapter

    companion object {
        /**
         * Ignores the clicked view and only broadcasts ToggleMoreItemsEvent.INSTANCE through the
         * flow bus.
         */
        private fun onHelpClick(view: View) {
            post(ToggleMoreItemsEvent.INSTANCE)
        }
    }
}
