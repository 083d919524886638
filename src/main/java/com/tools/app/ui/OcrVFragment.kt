/*
 * Builds a home screen as a four-column grid that shows four adapters in sequence, and wires two
 * menu actions to file pickers. Picked images are resolved to paths, capped in number, turned
 * upright from their EXIF orientation on an IO thread, and then passed to startCaptureResult with
 * "tp_pdf". For a picked PDF, only its first resolved path is sent to PdfExporter.compress. The
 * adapters are lateinit fields set in onViewCreated, and initView reads them, so initView must run
 * after they are assigned. A user-info flow and an observed SingletonO.INSTANCE later swap the
 * banner list and refresh the first entry row.
 */
package com.tools.app.ui

import com.tools.app.common.SingletonO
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
import app.binding.FragmentOcrBinding
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.base.BaseFragment
import com.tools.app.common.FileHelper
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.PdfExporter
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.dpToPx
import com.tools.app.common.registerFilePickerFragment
import com.tools.app.common.startCaptureResult
import com.tools.app.flowbus.observe
import com.tools.app.ui.adapter.BannerAdapter2
import com.tools.app.ui.adapter.BlankAdapter
import com.tools.app.ui.adapter.HomeEntryAdapter
import com.tools.app.ui.adapter.HomeMenuAdapter
import com.tools.app.common.getScreenWidth
import com.tools.pay.PaySdk
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrVFragment : BaseFragment() {
    // The binding's inflate method is looked up by name
    private val binding by lazy {
        // inflate is a static method, so it is invoked with a null receiver; the view is inflated
        // on the first read of binding, which happens in onCreateView.
        FragmentOcrBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentOcrBinding
    }

    /**
     * These stay unset until onViewCreated runs, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ocrAdapter: HomeEntryAdapter
    private lateinit var bannerAdapter: BannerAdapter2
    private lateinit var moreTitleAdapter: BlankAdapter
    private lateinit var moreAdapter: HomeMenuAdapter
    private lateinit var concatAdapter: ConcatAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onVisible() {
        super.onVisible()
        // Sends the event "home_w_p" every time BaseFragment reports the fragment as visible.
        FunReportSdk.a44a44444444().a44ga4444aa44g("home_w_p");
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context is cast to Activity, so hosting this fragment outside an Activity throws
        // ClassCastException.
        bannerAdapter = BannerAdapter2(requireContext() as Activity)
        ocrAdapter = HomeEntryAdapter(requireContext() as Activity)
        moreTitleAdapter = BlankAdapter()
        moreAdapter = HomeMenuAdapter(requireContext() as Activity)
        concatAdapter = ConcatAdapter(moreAdapter)
        // This argument order sets the row order: entry, banner, blank title, then menu.
        // GridSpanLookup's full-width positions depend on that order.
        concatAdapter = ConcatAdapter(ocrAdapter, bannerAdapter, moreTitleAdapter, moreAdapter)
        initView()
    }

    /**
     * Registered in a property initializer, so registration happens when the fragment is
     * constructed, before it reaches the created state.
     */
    val imagePickLauncher: ActivityResultLauncher<Boolean> = registerFilePickerFragment {
        if (it.isEmpty()) {
            return@registerFilePickerFragment
        }

        val imagePaths = ArrayList<String>()
        for (uri in it) {
            val imagePath = FileHelper.resolveUriToPath(uri, requireContext())
            if (imagePath != null && imagePath.isNotBlank()) {
                imagePaths.add(imagePath)
                // The size check runs after each add, so at most 13 paths are kept. URIs that
                // resolve to null or blank paths do not count toward that limit.
                if (imagePaths.size > 12) {
                    break
                }
            }
        }
        if (imagePaths.isNotEmpty()) {
            convertImagesToPdf(imagePaths)
        }
    }

    /**
     * Uses the same path resolution as the image picker, but filtered to the PDF MIME type and
     * launched with false.
     */
    val pdfPickLauncher: ActivityResultLauncher<Boolean> = registerFilePickerFragment("application/pdf") {
        if (it.isEmpty()) {
            return@registerFilePickerFragment
        }

        val imagePaths = ArrayList<String>()
        for (uri in it) {
            val imagePath = FileHelper.resolveUriToPath(uri, requireContext())
            if (imagePath != null && imagePath.isNotBlank()) {
                imagePaths.add(imagePath)
                if (imagePaths.size > 12) {
                    break
                }
            }
        }
        if (imagePaths.isNotEmpty()) {
            // Only the first resolved path is compressed, and the output name comes from
            // createUniquePdfPath with an empty second argument.
            PdfExporter().compress(
                imagePaths[0], FileHelper.createUniquePdfPath(
                    requireActivity(), ""
                )
            )
        }
    }

    private fun convertImagesToPdf(imagePaths: ArrayList<String>) {
        val imagePaths2 = ArrayList<String>()
        val context = requireContext()
        // imagePaths2 is filled inside the IO block and read only after withContext returns, so
        // the list is complete before it is handed on.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                imagePaths.forEach { imagePath ->
                    var imagePath2 = imagePath
                    if (imagePath2 != null && imagePath2.isNotBlank()) {
                        val imageFile = File(imagePath2)
                        val exif = ExifInterface(imageFile)
                        val orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                        // Flipped and transposed orientations, like a missing tag, fall through to
                        // 0 and are left unrotated.
                        val rotationDegrees = when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270
                            else -> 0
                        }
                        // Rotated images are saved upright to a new file
                        if (rotationDegrees != 0) {
                            // If decoding fails, or if saving gives a null or empty path, the
                            // original path is kept. For example, ROTATE_90 gives 90 degrees and a
                            // new JPEG path.
                            val sourceBitmap = FileHelper.decodeSampledBitmap(imagePath2)
                            val rotatedBitmap: Bitmap? = sourceBitmap?.let { FileHelper.rotateBitmap(it, rotationDegrees) }
                            val outputPath = FileHelper.saveBitmapAsJpeg(context, rotatedBitmap)
                            if (outputPath != null && !TextUtils.isEmpty(outputPath)) {
                                imagePath2 = outputPath
                            }
                        }
                        if (!TextUtils.isEmpty(imagePath2)) {
                            imagePaths2.add(imagePath2)
                        }
                    }
                }
            }
            // Runs on the main dispatcher of lifecycleScope, and it is called even if no path
            // survived.
            requireContext().startCaptureResult(imagePaths2,
                "tp_pdf"
            )
        }
    }

    private fun initView() {
        binding.recyclerView.apply {
            // Four spans per row. GridSpanLookup lets the first three positions take the full
            // width, and every later item takes one span.
            val gridLayoutManager = GridLayoutManager(requireContext(), 4).apply {
                spanSizeLookup = GridSpanLookup()
            }
            layoutManager = gridLayoutManager
            // Worked example at density 3 with a 1080 px screen: contentWidth is 1080 - 96 = 984,
            // and itemWidth is (984 - 432) / 3 = 184.
            val contentWidth = getScreenWidth(requireContext()) - dpToPx(16 * 2)
            val itemWidth = (contentWidth - dpToPx(144)) / 3
            moreAdapter.setItems(OcrHomeConfig.ocrHomeItemsVertical, contentWidth, itemWidth)
            bannerAdapter.setItems(OcrHomeConfig.bannerImagesVertical)
            adapter = concatAdapter
        }

        moreAdapter.setListener(object : HomeMenuAdapter.OnMenuActionListener {
            override fun onTpPdfClick() {
                imagePickLauncher.launch(true)
            }

            override fun onCompressPdfClick() {
                pdfPickLauncher.launch(false)
            }
        })

        this.lifecycleScope.launch {
            // Collects for the lifetime of lifecycleScope and reruns on each user-info emission. A
            // null user counts as non-VIP.
            PaySdk.userInfoFlow.collect {
                val isVip = it != null && it.isVip
                if (isVip || !ScanTrialGate.isAlwaysAllowed()) {
                    // Leave out the first banner
                    bannerAdapter.setItems(OcrHomeConfig.bannerImagesVertical.subList(1, 3))
                    // Rebinds only the entry adapter's first item so it reflects the new user
                    // state.
                    ocrAdapter.notifyItemChanged(0)
                } else {
                    bannerAdapter.setItems(OcrHomeConfig.bannerImagesVertical)
                }
            }
        }

        observe(SingletonO.INSTANCE) {
            // Each emission from SingletonO.INSTANCE rebinds the first entry item.
            ocrAdapter.notifyItemChanged(0)
        }

    }

    private class GridSpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Positions here count across the whole concatenated adapter, not within each child
            // adapter.
            return when (position) {
                0, 1, 2 -> 4
                else -> 1
            }
        }
    }

}
