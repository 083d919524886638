/*
 * Shows one category of home items as a two-column grid and connects two of the adapter's actions
 * to file pickers. Picked images are resolved to paths, turned upright from their EXIF orientation
 * off the main thread, and passed to the capture result screen. A picked PDF is compressed into a
 * new file in the background, and the result is only logged. The category index is stored in the
 * arguments by the secondary constructor, the binding is built on first access in onCreateView,
 * and initView runs afterwards in onViewCreated.
 */
package com.tools.app.ui

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseFragment
import com.tools.app.common.FileHelper
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.PdfExporter
import com.tools.app.common.dpToPx
import com.tools.app.common.registerFilePickerFragment
import com.tools.app.common.startCaptureResult
import com.tools.app.ui.adapter.HomeMoreAdapter
import com.tools.app.utils.Logger
import app.binding.FragmentOcrItemsBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrSkinIIHomeItemsFragment() : BaseFragment() {
    // Kept in the arguments, so a fragment that the fragment manager re-creates has it too.
    constructor(categoryIndex: Int) : this() {
        arguments = Bundle().apply { putInt("category_index", categoryIndex) }
    }
    /**
     * requireArguments throws if the fragment was built with no arguments, and getInt gives 0 when
     * the key is absent.
     */
    private val categoryIndex: Int get() = requireArguments().getInt("category_index")
    private lateinit var mMoreAdapter: HomeMoreAdapter
    private companion object {
        private const val MAX_CAMERA_SELECTION = 12
        private const val RECYCLER_VIEW_SPACING_DP = 7
    }
    // The binding's static inflate method is looked up by name
    private val binding: FragmentOcrItemsBinding by lazy {
        // The method is static, so it is invoked with a null receiver; because the binding is
        // lazy, the same view tree is returned every time it is read.
        FragmentOcrItemsBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentOcrItemsBinding
    }

    /**
     * The picker is registered as a property initializer, while the fragment is being constructed
     * and before it is created, which the Activity Result API requires.
     */
    val pickLauncher = registerFilePickerFragment { uris ->
        if (uris.isNotEmpty()) {
            val pickedPaths = mutableListOf<String>()
            for (uri in uris) {
                val path = FileHelper.resolveUriToPath(uri, requireContext())
                if (!path.isNullOrBlank()) {
                    pickedPaths.add(path)
                    // The size check runs after the add, so the loop stops only once 13 paths are
                    // held, that is MAX_CAMERA_SELECTION plus one.
                    if (pickedPaths.size > MAX_CAMERA_SELECTION) break
                }
            }
            if (pickedPaths.isNotEmpty()) {
                processCapturedImages(ArrayList(pickedPaths))
            }
        }
    }
    val pdfLauncher = registerFilePickerFragment("application/pdf") { uris ->
        if (uris.isNotEmpty()) {
            val pickedPaths = mutableListOf<String>()
            for (uri in uris) {
                val path = FileHelper.resolveUriToPath(uri, requireContext())
                if (!path.isNullOrBlank()) {
                    pickedPaths.add(path)
                    if (pickedPaths.size > MAX_CAMERA_SELECTION) break
                }
            }
            if (pickedPaths.isNotEmpty()) {
                // Only the first resolved file is compressed, and any other picks are ignored.
                val path = pickedPaths[0]
                Logger.info("choose pdf file:$path")
                val srcFile = File(path)
                Logger.info("pdf filesize:${FileHelper.getFileLength(srcFile)}")
                Logger.info("Start compressing pdf")
                val desDir = FileHelper.createUniquePdfPath(requireActivity(),"")
                val pdfExporter = PdfExporter()
                // The compression and the size logging run on the IO dispatcher within the
                // fragment's lifecycle scope, so leaving the fragment cancels the coroutine.
                lifecycleScope.launch(Dispatchers.IO) {
                    pdfExporter.compressPdf(path ?: "",desDir)
                    val desFile = File(desDir)
                    Logger.info("pdf output filesize:${FileHelper.getFileLength(desFile)}")
                    Logger.info("End compressing pdf to $desDir")
                }
            }
        }
    }
    private fun processCapturedImages(paths: ArrayList<String>) {
        Logger.info("show:$paths")
        val cachePath = mutableListOf<String>()
        val context = requireContext()
        lifecycleScope.launch {
            // cachePath is filled only inside this block, and the launch waits for the block to
            // return before reading it, so the list is complete when the result screen starts.
            withContext(Dispatchers.IO) {
                //正确图片方向
                for (savedPath in paths) {
                    if (savedPath.isNullOrBlank()) {
                        continue
                    }
                    val exif = ExifInterface(File(savedPath))
                    // A missing tag falls back to NORMAL, so the angle stays 0 and the file is
                    // used unchanged; the flip and transpose values also leave the angle at 0.
                    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    var rotationAngle = 0
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        rotationAngle = 90
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        rotationAngle = 180
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        rotationAngle = 270
                    }
                    Logger.info("captured saved:$rotationAngle")
                    var targetPath = savedPath
                    if (rotationAngle != 0) {
                        // For example, ROTATE_90 decodes a sampled bitmap, turns it 90 degrees and
                        // saves a new JPEG; if decoding gives null or saving gives an empty path,
                        // the original path is kept.
                        var bitmap = FileHelper.decodeSampledBitmap(targetPath)
                        bitmap = bitmap?.let { FileHelper.rotateBitmap(it,rotationAngle) }
                        val cached = FileHelper.saveBitmapAsJpeg(context,bitmap)
                        if (!TextUtils.isEmpty(cached)) {
                            targetPath = cached
                        }
                    }
                    if (!TextUtils.isEmpty(targetPath)) {
                        cachePath.add(targetPath)
                    }
                }
            }
            // This runs back on the main thread after every path has been handled, and it runs
            // even when no paths were collected.
            requireContext().startCaptureResult(ArrayList(cachePath),"tp_pdf")
        }
    }


    private fun initView() {
        binding.recycler.layoutManager = GridLayoutManager(requireContext(),2)
        mMoreAdapter = HomeMoreAdapter(requireContext() as Activity)
        // categoryIndex must be a valid index into ocrHomeGroups, or the lookup throws.
        mMoreAdapter.setItems(OcrHomeConfig.ocrHomeGroups[categoryIndex])
        // 7 dp is converted to pixels, so the grid spacing scales with screen density.
        val spacing = dpToPx(RECYCLER_VIEW_SPACING_DP)
        binding.recycler.addItemDecoration(SpacingItemDecoration(spacing))
        binding.recycler.adapter = mMoreAdapter
        mMoreAdapter.setListener(object :HomeMoreAdapter.PdfActionListener{
            override fun onTpPdfClick() {
                pickLauncher.launch(true)
            }

            override fun onCompressPdfClick() {
                pdfLauncher.launch(false)
            }

        })
    }

    /**
     * Every side of every item gets the same inset, so neighbouring items end up 2 × spacing
     * apart, while the outer edges get spacing once.
     */
    class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = spacing
            outRect.right = spacing
            outRect.top = spacing
            outRect.bottom = spacing
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This builds the lazy binding on first call, ignoring the passed inflater and container.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run after onCreateView, because it reads the recycler from the binding
        // created there.
        initView()
    }
}
