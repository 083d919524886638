/*
 * Builds a home screen whose single grid list stacks four adapters through a ConcatAdapter, and
 * lets the user pick images or a PDF from storage. Picked images are resolved to file paths,
 * turned upright on a background thread from their EXIF orientation, and handed to the capture
 * result screen. A picked PDF is compressed into a new file, and only the file sizes are logged.
 * onViewCreated must create every adapter before initView wires them, because initView reads the
 * lateinit fields. The banner list follows the user flow from PaySdk, and an event bus signal
 * redraws the first OCR item.
 */
package com.tools.app.ui

import com.tools.app.common.SingletonO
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
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.base.BaseFragment
import com.tools.app.common.FileHelper
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.PdfExporter
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.registerFilePickerFragment
import com.tools.app.common.startCaptureResult
import app.binding.FragmentHomeBinding
import com.tools.app.flowbus.observe
import com.tools.app.ui.adapter.EmptyStateAdapter
import com.tools.app.ui.adapter.HomeMoreAdapter
import com.tools.app.ui.adapter.HomeOcrAdapter
import com.tools.app.ui.adapter.SecondaryBannerAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrFragment : BaseFragment() {
    // The binding's inflate method is looked up by name
    private val binding by lazy {
        // inflate is a static method, so invoke gets a null receiver; the first read, from
        // onCreateView, inflates the layout and later reads reuse the same binding.
        FragmentHomeBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentHomeBinding
    }
    private lateinit var mBannerAdapter: SecondaryBannerAdapter
    private lateinit var mOcrAdapter: HomeOcrAdapter
    private lateinit var mMoreTitleAdapter: EmptyStateAdapter
    private lateinit var mMoreAdapter: HomeMoreAdapter
    private lateinit var mAdapter: ConcatAdapter

    /**
     * Unresolvable or blank URIs are skipped, and the loop stops once a thirteenth path is added,
     * so at most 13 images go on.
     */
    val pickLauncher = registerFilePickerFragment { uriList ->
        if (uriList.isEmpty()) return@registerFilePickerFragment
        val list = arrayListOf<String>()
        for (uri in uriList) {
            val path = FileHelper.resolveUriToPath(uri, requireContext())
            if (path.isNullOrBlank()) continue
            list.add(path)
            if (list.size > 12) break
        }
        if(list.isNotEmpty()) {
            processImages(list)
        }
    }

    /**
     * Paths are gathered into realList inside withContext, so the navigation at the end runs only
     * after every image has been checked, back on the main thread.
     */
    private fun processImages(list: ArrayList<String>) {
        Logger.info("show:$list")
        val realList = arrayListOf<String>()
        val context = requireContext()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                list.forEach { path ->
                    if (path.isBlank()) return@forEach
                    // Shadowed as a var so that a rotated copy can replace the picked path.
                    var path = path
                    val exif = ExifInterface(File(path))
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    // Flipped or transposed orientations fall to 0 and are passed on unchanged.
                    val degree = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }
                    Logger.info("captured saved:$degree")
                    if (degree != 0) {
                        val bitmap = FileHelper.decodeSampledBitmap(path)
                        val rotated = if (bitmap != null) {
                            FileHelper.rotateBitmap(bitmap, degree)
                        } else {
                            null
                        }
                        // If no path comes back from decoding, rotating or saving, the original
                        // unrotated file is kept.
                        val rotatedPath = FileHelper.saveBitmapAsJpeg(context, rotated)
                        if (!rotatedPath.isNullOrEmpty()) {
                            path = rotatedPath
                        }
                    }
                    if (!TextUtils.isEmpty(path)) realList.add(path)
                }
            }
            requireContext().startCaptureResult(realList, "tp_pdf")
        }
    }

    /**
     * Only the first resolved PDF is compressed, even when more were picked.
     */
    val pdfLauncher = registerFilePickerFragment("application/pdf") { uriList ->
        if (uriList.isEmpty()) return@registerFilePickerFragment
        val list = arrayListOf<String>()
        for (uri in uriList) {
            val path = FileHelper.resolveUriToPath(uri, requireContext())
            if (path.isNullOrBlank()) continue
            list.add(path)
            if (list.size > 12) break
        }
        if(list.isNotEmpty()) {
            val pdf = list[0]
            Logger.info("choose pdf file:$pdf")
            Logger.info("pdf filesize:${FileHelper.getFileLength(File(pdf))}")


            Logger.info("Start compressing pdf")
            val compressed = FileHelper.createUniquePdfPath(requireActivity(), "")
            // Compression runs on the IO dispatcher, and its result is only logged; nothing is
            // shown to the user.
            lifecycleScope.launch(Dispatchers.IO) {
                PdfExporter().compress(pdf, compressed)
                Logger.info("pdf output filesize:${FileHelper.getFileLength(File(compressed))}")

                Logger.info("End compressing pdf to $compressed")
            }
        }
    }

    class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Positions are counted across the whole concatenated list, so on the 4-span grid the
         * first three items fill a full row each, whichever adapter owns them.
         */
        override fun getSpanSize(position: Int): Int = when (position) {
            0, 1, 2 -> 4  // 前三项独占一行
            else -> 1     // 其余每项占1列
        }
    }

    private fun initView() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), 4).apply {
                spanSizeLookup = GridSpanSizeLookup()
            }
        // These banners are set once here, and the collector below may replace them as soon as the
        // first user value arrives.
        mMoreAdapter.setItems(OcrHomeConfig.ocrHomeItems)
        mBannerAdapter.setItems(OcrHomeConfig.bannerImages)

        binding.recyclerView.adapter = mAdapter

        mMoreAdapter.setListener(object : HomeMoreAdapter.PdfActionListener {
            override fun onTpPdfClick() {
                pickLauncher.launch(true)
            }

            override fun onCompressPdfClick() {
                pdfLauncher.launch(false)
            }
        })

        lifecycleScope.launch {
            // collectLatest resets the banners on each user emission. VIP users, or any user while
            // ScanTrialGate.isAlwaysAllowed() is false, get only the banners at indices 1 and 2,
            // and the first OCR item is redrawn. A null user counts as non-VIP.
            PaySdk.userInfoFlow.collectLatest { user ->
                if (user?.isVip != true && ScanTrialGate.isAlwaysAllowed()) {
                    mBannerAdapter.setItems(OcrHomeConfig.bannerImages)
                } else {
                    mBannerAdapter.setItems(OcrHomeConfig.bannerImages.subList(1, 3))
                    mOcrAdapter.notifyItemChanged(0)
                }
            }
        }
        // Any event on this bus key redraws the first OCR item.
        observe(SingletonO.INSTANCE) {
            mOcrAdapter.notifyItemChanged(0)
        }
    }
    override fun onVisible() {
        super.onVisible()
        // Sent each time BaseFragment reports the page visible, with the fixed key shown.
        FunReportSdk.a44a44444444().a44ga4444aa44g("home_w_p")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These casts assume the host context is an Activity, and throw ClassCastException
        // otherwise.
        mBannerAdapter = SecondaryBannerAdapter(requireContext() as Activity)
        mOcrAdapter = HomeOcrAdapter(requireContext() as Activity)
        mMoreTitleAdapter = EmptyStateAdapter()
        mMoreAdapter = HomeMoreAdapter(requireContext() as Activity)
        // Adapter order sets list order: banners, OCR items, the more title, then the PDF actions.
        mAdapter = ConcatAdapter(
            mBannerAdapter,
            mOcrAdapter,
            mMoreTitleAdapter,
            mMoreAdapter
        )
        // Called only after all five lateinit adapter fields are set, since initView reads them.
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }
}
