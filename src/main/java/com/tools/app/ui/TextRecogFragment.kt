/*
 * Builds a home screen as a four-column grid fed by one ConcatAdapter that chains the banner, OCR,
 * empty-title and more adapters, all created in onViewCreated before initView wires them. Tapping
 * the tp-pdf action opens the file picker; the chosen URIs become file paths, exportPhotos rotates
 * each image by its EXIF orientation, and the final paths go to the capture result screen. The
 * banner list follows the pay SDK's user-info flow, and the OCR header is rebound on SingletonO
 * events.
 */
package com.tools.app.ui

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentHomeBinding
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.base.BaseFragment
import com.tools.app.common.FileHelper
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.SingletonO
import com.tools.app.common.registerFilePickerFragment
import com.tools.app.common.startCaptureResult
import com.tools.app.flowbus.observe
import com.tools.app.ui.adapter.EmptyStateAdapter
import com.tools.app.ui.adapter.HomeMoreAdapter
import com.tools.app.ui.adapter.HomeOcrAdapter
import com.tools.app.ui.adapter.SecondaryBannerAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TextRecogFragment : BaseFragment() {
    private val binding by lazy { FragmentHomeBinding.inflate(layoutInflater) }
    private lateinit var mAdapter: ConcatAdapter
    private lateinit var mMoreTitleAdapter: EmptyStateAdapter
    private lateinit var mMoreAdapter: HomeMoreAdapter
    private lateinit var mOcrAdapter: HomeOcrAdapter
    private lateinit var mBannerAdapter: SecondaryBannerAdapter
    val pickLauncher: ActivityResultLauncher<Boolean> =
        registerFilePickerFragment {
            // An empty selection does nothing.
            if (it.isEmpty()) return@registerFilePickerFragment
            val list = ArrayList<String>()
            for (uri in it) {
                val uriStr = FileHelper.resolveUriToPath(uri, requireContext())
                // URIs that cannot be resolved to a path are skipped rather than ending the loop.
                if (uriStr.isNullOrBlank()) continue
                list.add(uriStr)
                // The size check runs after the add, so at most 13 paths are kept: the 13th add
                // makes the size 13 and breaks.
                if (list.size > 12) break
            }
            if (list.isNotEmpty()) {
                exportPhotos(list)
            }
        }

    /**
     * Returns one path per non-blank input, either the original file or a rotated JPEG copy, in
     * input order.
     */
    private fun exportPhotos(list: ArrayList<String>) {
        Logger.info("show:$list")
        val capturedList = ArrayList<String>()
        for (item in list) {
            if (item.isBlank()) continue
            val exif = ExifInterface(File(item))
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three pure rotation tags map to an angle; mirrored and unknown tags give 0
            // and keep the original file. For example, ORIENTATION_ROTATE_90 gives 90.
            val fixRotation = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            Logger.info("captured saved:$fixRotation")
            var capturePath: String? = item
            if (fixRotation != 0) {
                var bm: Bitmap? =
                    FileHelper.decodeSampledBitmap(item)
                bm =
                    bm?.let { FileHelper.rotateBitmap(it, fixRotation) }
                capturePath = FileHelper.saveBitmapAsJpeg(requireContext(), bm)
                if (TextUtils.isEmpty(capturePath)) capturePath = item
            }
            if (!capturePath.isNullOrEmpty()) {
                capturedList.add(capturePath)
            }
        }
        requireContext().startCaptureResult(capturedList, "tp_pdf")
    }


    private fun initView() {
        binding.run {
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableLoadMore(false)
            // GridSpanLookup makes global positions 0 to 2 span all four columns and later items
            // one column each. Positions count across the whole ConcatAdapter, so which adapters
            // fill those rows depends on their item counts.
            val layoutManager = GridLayoutManager(requireContext(), 4)
            layoutManager.spanSizeLookup = GridSpanLookup()
            recyclerView.layoutManager = layoutManager

            OcrHomeConfig.apply {
                // Skips the first config item, so ocrHomeItems must hold at least one entry.
                mMoreAdapter.setItems(ocrHomeItems.subList(1, ocrHomeItems.size))
                mBannerAdapter.setItems(bannerImages)
            }

            recyclerView.adapter = mAdapter

            mMoreAdapter.setListener(object : HomeMoreAdapter.PdfActionListener {
                override fun onTpPdfClick() {
                    pickLauncher.launch(true)
                }

                override fun onCompressPdfClick() {

                }

            })

            // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                PaySdk.userInfoFlow.collect {
                    val isVip = it != null && it.isVip
                    // A non-VIP user with the trial always allowed sees every banner. Otherwise
                    // only banners at indices 1 and 2 are shown, which needs at least three
                    // images, and OCR item 0 is rebound.
                    if (!isVip && ScanTrialGate.isAlwaysAllowed()) {
                        mBannerAdapter.setItems(OcrHomeConfig.bannerImages)
                    } else {
                        mBannerAdapter.setItems(OcrHomeConfig.bannerImages.subList(1, 3))
                        mOcrAdapter.notifyItemChanged(0)
                    }
                }
            }
            // Any SingletonO event rebinds OCR item 0.
            observe(SingletonO.INSTANCE) {
                mOcrAdapter.notifyItemChanged(0)
            }
        }
    }

    private class GridSpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) =
            when (position) {
                // 前三项占4列
                0, 1, 2 -> 4
                else -> 1
            }
    }

    override fun onVisible() {
        super.onVisible()
        // Sends the "home_w_p" event each time the fragment becomes visible.
        FunReportSdk.getInstance().onEvent("home_w_p")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters are lateinit fields, so they must be built here before initView uses them.
        // The casts require the host context to be an Activity.
        mBannerAdapter = SecondaryBannerAdapter(requireContext() as Activity)
        mOcrAdapter = HomeOcrAdapter(requireContext() as Activity,4)
        mMoreTitleAdapter = EmptyStateAdapter()
        mMoreAdapter = HomeMoreAdapter(requireContext() as Activity)
        mAdapter = ConcatAdapter(
            mBannerAdapter,
            mOcrAdapter,
            mMoreTitleAdapter,
            mMoreAdapter
        )
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lazy binding keeps one view for the fragment's life, so each call returns the same
        // root.
        return binding.root
    }
}
