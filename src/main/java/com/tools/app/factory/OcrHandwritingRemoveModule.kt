/*
 * Removes handwriting from the first bound image through the Baidu image-processing API, saves the
 * returned base64 image as a JPEG, then runs accurate OCR on that cleaned image to build plain
 * text. All state lives in mResult, which getContent serializes with Gson and initViews restores
 * from a saved document. bindImages starts recognize, which runs request as a coroutine and
 * reports through listener.onLoaded, calling bindListener first on success. The setup methods show
 * the original and processed images in pagers, and generatePdf and generateWord write the original
 * image, the processed image and the text into exported files.
 */
package com.tools.app.factory

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.hnlyr.scanner.champain.R
import com.itextpdf.text.pdf.PdfWriter
import com.tools.app.common.FileHelper
import com.tools.app.common.PdfExporter
import com.tools.app.common.dpToPx
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.net.requestBaiduWords
import com.tools.app.net.requestImgProcessBaidu
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.SelectableTranslationAdapter
import com.tools.app.ui.adapter.TranslationPreviewAdapter
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.PicResultContentBinding
import app.binding.PicTranslateTextResultBinding
import app.ocr.model.WordResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.ByteArrayOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine

class OcrHandwritingRemoveModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Once the processed image is written to disk, base64 is cleared, so normally only savedPath
     * and text remain in memory and in the serialized content.
     */
    var mResult: RemoveResult = RemoveResult()
        private set
    /**
     * mResult.text is rebuilt by joining every item in this list with newlines.
     */
    private val ocrItems = ArrayList<WordResult>()
    private var imageBinding: PicResultContentBinding? = null
    /**
     * Reset to 0 by both setup methods and updated by the pager's page-change callback.
     */
    private var currentPage = 0

    private val thumbnailAdapter = SelectableTranslationAdapter()
    private val pagerAdapter: TranslationPreviewAdapter = TranslationPreviewAdapter()

    /**
     * Gson form stored as the document content; each serialized name matches its field name.
     */
    class RemoveResult {

        @SerializedName("base64")
        var base64 = ""

        @SerializedName("text")
        var text = ""

        @SerializedName("savedPath")
        var savedPath = ""
    }

    /**
     * The paths must be stored before recognize, because request reads the first entry.
     */
    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        recognize()
    }

    override fun initViews() {
        // Restores from the saved document only when one exists and no base64 image is pending in
        // memory.
        if (hasDocument() && TextUtils.isEmpty(mResult.base64)) {
            mResult = Gson().fromJson(document?.content, RemoveResult::class.java)
        }
        // A restored result holding base64 but no file gets decoded, saved as a JPEG and emptied
        // of base64, so later code can rely on savedPath.
        if (mResult.savedPath.isEmpty() && mResult.base64.isNotEmpty()) {
            val bitmap = FileHelper.decodeBase64Bitmap(mResult.base64)
            mResult.savedPath = FileHelper.saveBitmapAsJpeg(
                context,
                bitmap,
                FileHelper.newImageTransPath(context),
            )
            mResult.base64 = ""
            bitmap?.recycle()
        }
    }

    private suspend fun request(): Boolean {
        // Only the first image is processed; with no paths the request reports failure.
        val imagePath = imagePaths?.get(0) ?: return false
        // Form-encoded body: "image=" followed by the encoded image data.
        val content = "image=" + encodeImagePath(imagePath)
        val call = baiduApi.removeHandwriting(content.toRequestBody())
        val base64 = requestImgProcessBaidu(call)
        mResult.base64 = base64 ?: ""
        // A null or empty reply means failure, so this returns false.
        if (TextUtils.isEmpty(base64)) {
            return !TextUtils.isEmpty(base64)
        }
        // Decode, save to a new path, then drop the base64 string and recycle the bitmap so only
        // the file is kept.
        var bitmap = FileHelper.decodeBase64Bitmap(mResult.base64)
        mResult.savedPath = FileHelper.saveBitmapAsJpeg(
            context,
            bitmap,
            FileHelper.newImageTransPath(context),
        )
        mResult.base64 = ""
        bitmap?.recycle()

        // The second call recognizes the saved processed image, not the original, so removed
        // handwriting is absent from the text.
        val content2 = "image=" + encodeImagePath(mResult.savedPath)
        val call2 = baiduApi.recognizeAccurateBasic(content2.toRequestBody())
        val words = requestBaiduWords(call2)
        // If OCR returns no words, text is left unchanged but the request still counts as
        // successful, since the image step succeeded.
        words?.wordsResult?.let {
            ocrItems.addAll(it)
            mResult.text = ocrItems.joinToString("\n") { item -> item.words.toString() }
        }
        // Always true at this point, because an empty base64 returned earlier.
        return !TextUtils.isEmpty(base64)
    }

    /**
     * startCoroutine runs request with this continuation as its completion; with Dispatchers.IO as
     * the context, work after a suspension and resumeWith run off the main thread.
     */
    private fun recognize() {
        ::request.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.IO

            override fun resumeWith(result: Result<Boolean>) {
                // An exception thrown in request makes the result a failure, reported as
                // onLoaded(false).
                if (result.isSuccess) {
                    val success = result.getOrDefault(false)
                    if (success) {
                        bindListener()
                    }
                    listener?.onLoaded(success)
                } else {
                    listener?.onLoaded(false)
                }
            }
        })
    }

    override fun getPreviewView(): View {
        // Both this and getHeaderView inflate a new binding and overwrite imageBinding, so
        // exportResult uses whichever view was created last.
        imageBinding = PicResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return imageBinding!!.root
    }

    override fun getToolbarView(): View {
        exportBinding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        return exportBinding!!.root
    }

    override fun getHeaderView(): View {
        imageBinding = PicResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return imageBinding!!.root
    }

    override fun getRecognizedText(): String = mResult.text

    private fun onToggleImageClick(binding: PicTranslateTextResultBinding, view: View) {
        val lp = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        // The direction comes from the current margin: 5dp is below the 50dp threshold, so the
        // layout animates to 292dp; at 292dp it animates back to 5dp.
        val targetExpanded = lp.topMargin < dpToPx(50)

        if (targetExpanded) {
            binding.toggleImage.setText(R.string.toggle_image_hide)
            binding.toggleImage.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_fullscreen,
                0
            )
        } else {
            binding.toggleImage.setText(R.string.toggle_image_show)
            binding.toggleImage.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_halfscreen,
                0
            )
        }

        animateRecognitionLayout(binding.recognitionLayout, targetExpanded)
    }

    /**
     * Animates topMargin for 300 ms, reassigning layoutParams on each frame so the view lays out
     * again; the start value is fixed, not the current margin.
     */
    private fun animateRecognitionLayout(view: View, expanded: Boolean) {
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        if (expanded) {
            // 从5dp到292dp
            ValueAnimator.ofInt(dpToPx(5), dpToPx(292)).apply {
                duration = 300
                addUpdateListener { animator ->
                    val margin = animator.animatedValue as Int
                    lp.topMargin = margin
                    view.layoutParams = lp
                }
                start()
            }
        } else {
            // 从292dp到5dp
            ValueAnimator.ofInt(dpToPx(292), dpToPx(5)).apply {
                duration = 300
                addUpdateListener { animator ->
                    val margin = animator.animatedValue as Int
                    lp.topMargin = margin
                    view.layoutParams = lp
                }
                start()
            }
        }
    }

    /**
     * The thumbnail adapter gets the original paths plus a one-item list holding the processed
     * image's path.
     */
    fun setupMultiImage(binding: LayoutPicTranslateImageResultBinding) {
        currentPage = 0
        binding.recognitionLayout.visibility = View.GONE
        binding.multiImageGroup.visibility = View.GONE
        val headList = arrayListOf(mResult.savedPath)
        thumbnailAdapter.setData(imagePaths ?: ArrayList(), headList)
        binding.imagePager.adapter = thumbnailAdapter
        binding.operationTips.setOnClickListener {
            onAddImageClick(it)
        }
    }

    fun setupPager(binding: PicTranslateTextResultBinding) {
        binding.imageIndicator.visibility = View.GONE
        binding.textResult.text = getRecognizedText()
        currentPage = 0
        // The pager shows the originals alongside the processed image path.
        pagerAdapter.setData(imagePaths ?: ArrayList(), arrayListOf(mResult.savedPath))
        binding.imagePager.adapter = pagerAdapter
        binding.imagePager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentPage(position)
            }
        })

        binding.toggleImage.visibility = View.VISIBLE
        binding.toggleImage.setOnClickListener {
            onToggleImageClick(binding, it)
        }

        val lp = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        // The click runs onToggleImageClick, which sees a margin above 50dp and animates from
        // 292dp down to 5dp.
        if (lp.topMargin > dpToPx(50)) {
            binding.toggleImage.performClick() // 如果图片当前展开，点击按钮收起
        }
    }

    interface ResultCallback {
        fun onResult(text: String)
    }

    /**
     * Requires context to be a LifecycleOwner; the work runs in lifecycleScope, so it stops if
     * that lifecycle is destroyed. Requires at least one image path, because imagePaths is read
     * with !!.
     */
    fun generatePdf(callback: ResultCallback?) {
        (context as LifecycleOwner).lifecycleScope.launch {
            val _baseFont = PdfExporter().createFont()
            val document = PdfExporter().createDocument()
            val baos = ByteArrayOutputStream()
            // The writer targets an in-memory stream; the document is closed before the writer so
            // the PDF bytes are complete before toByteArray.
            val writer = PdfWriter.getInstance(document, baos)
            writer.open()
            document.open()
            // Images are scaled to 60% of the page width, for example 357 points on a
            // 595-point-wide page.
            val width = document.pageSize.width * 0.6f
            PdfExporter().addText(document, "\n原图：", _baseFont)
            PdfExporter().addImage(document, imagePaths!![0], width)
            // Original image, processed image and text each end with a new page.
            document.newPage()
            PdfExporter().addText(document, "\n处理后：", _baseFont)
            PdfExporter().addImage(document, mResult.savedPath, width)
            document.newPage()
            PdfExporter().addText(document, "\n文字内容：\n", _baseFont)
            PdfExporter().addText(document, mResult.text, _baseFont)
            document.newPage()
            document.close()
            writer.close()
            val bytes = baos.toByteArray()
            val path = FileHelper.createUniquePdfPath(context, "")
            FileHelper.writeBytesToFile(bytes, path)
            callback?.onResult(path)
        }
    }

    /**
     * Same three sections as the PDF, written to a Word document whose saved path goes to the
     * callback.
     */
    fun generateWord(callback: ResultCallback?) {
        (context as LifecycleOwner).lifecycleScope.launch {
            val document = PdfExporter().createWordDocument()
            PdfExporter().addWordText(document, "\n原图：")
            PdfExporter().addWordImage(document, imagePaths!![0])
            PdfExporter().addWordText(document, "\n处理后：")
            PdfExporter().addWordImage(document, mResult.savedPath)
            PdfExporter().addWordText(document, "\n文字内容：\n")
            PdfExporter().addWordText(document, mResult.text)
            val path = PdfExporter().saveWord(context, document)
            callback?.onResult(path)
        }
    }

    /**
     * Exports the image view of the current binding; nothing happens if no view has been created.
     */
    override fun exportResult() {
        imageBinding?.let {
            commonGeneratePdf(it.image)
        }
    }

    /**
     * The passed list is ignored; only the recognized text is exported.
     */
    override fun exportTxt(list: List<String>) {
        super.exportTxt(listOf(getRecognizedText()))
    }

    private fun onAddImageClick(view: View?) {
        thumbnailAdapter.toggleSelectedImage()
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    override fun getSubtype(): String {
        return context.getString(R.string.pic_translate_text_copy)
    }

    /**
     * A single page whose content is the serialized result.
     */
    override val pageList: List<String> get() {
        return listOf(getContent())
    }

    override fun getContent(): String {
        // Ensures the image is on disk before serializing, so the stored JSON carries savedPath
        // and an empty base64.
        if (TextUtils.isEmpty(mResult.savedPath)) {
            val bitmap = FileHelper.decodeBase64Bitmap(mResult.base64)
            mResult.savedPath = FileHelper.saveBitmapAsJpeg(
                context,
                bitmap,
                FileHelper.newImageTransPath(context),
            )
            mResult.base64 = ""
        }
        return Gson().toJson(mResult)
    }
}
