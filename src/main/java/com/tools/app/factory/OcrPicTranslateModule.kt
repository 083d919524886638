/*
 * Translates a list of pictures and then shows, stores and exports the results. bindImages saves
 * the image paths and starts request on an IO coroutine. request uploads each image as a multipart
 * form and keeps each returned record, plus the path it came from, in two lists that stay aligned
 * by index. For a stored document, initViews refills the records from the document's JSON, and
 * getContent writes them back as JSON after saving any inline base64 images as JPEG files. The
 * bind methods connect those lists to ViewPager2 adapters, a page counter and a text view that
 * scrolls to each page's translation, and generatePdf and generateWord lay out every record as
 * images plus texts.
 */
package com.tools.app.factory

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.hnlyr.scanner.champain.R
import com.itextpdf.text.Font
import com.itextpdf.text.pdf.PdfWriter
import com.tools.app.common.baiduApi
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPxFloat
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.FileHelper
import com.tools.app.common.PdfExporter
import com.tools.app.common.OcrHomeConfig
import com.tools.app.net.requestBaiduTrans
import com.tools.app.ui.adapter.SelectableTranslationAdapter
import com.tools.app.ui.adapter.TranslationPreviewAdapter
import com.tools.app.utils.Logger
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutPicTranslateImageResultBinding
import app.binding.PicResultContentBinding
import app.binding.PicTranslateTextResultBinding
import app.ocr.model.PasteRecord
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaType
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine

class OcrPicTranslateModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Receives the path of the file written by generatePdf or generateWord.
     */
    interface ResultCallback {
        fun onResult(path: String)
    }

    /**
     * One translation record per image that returned a record; request fills it, or initViews
     * fills it from a stored document's JSON.
     */
    private val resultList = ArrayList<PasteRecord>()
    /**
     * Start offset of each record's translated text within the string built by getRecognizedText,
     * rebuilt on every call; updateIndicatorAndScroll reads it to scroll to a page.
     */
    private val resultCount = ArrayList<Int>()
    /**
     * Source image path for the record at the same index in resultList; images with no record are
     * skipped here too, so an index may not match imagePaths. Stays empty for a loaded document.
     */
    private val resultImages = ArrayList<String>()
    /**
     * Binding from the latest getHeaderView or getPreviewView call; exportResult renders its
     * image.
     */
    private var imageBinding: PicResultContentBinding? = null
    private val imagePagerAdapter = TranslationPreviewAdapter()
    private val resultAdapter = SelectableTranslationAdapter()
    /**
     * Index of the image being uploaded during request, set to pageCount once the loop ends.
     */
    private var progress = 0
    private var pageCount = 0
    /**
     * Page shown in the pager; the previous/next buttons and page-change callbacks move it, and
     * the counter and scroll methods read it.
     */
    private var currentImagePosition = 0
    /**
     * Sent as the to field of each upload; initViews overwrites it from the first record of a
     * loaded document.
     */
    @JvmField
    var targetLanguage = "zh" // 默认目标语言
    /**
     * initViews reads it back from the first record of a loaded document.
     */
    @JvmField
    var sourceLanguage = "auto" // 默认源语言

    /**
     * Animates the view's top margin between 5dp and 292dp over 300 ms, reassigning the layout
     * params on every frame so the view lays out again. A true show moves it down to 292dp, and
     * false moves it up to 5dp; each run starts from the fixed endpoint, not the current margin.
     */
    private fun animateRecognitionLayout(view: View, show: Boolean) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        
        if (show) {
            // 从隐藏变为显示的动画
            val animator = ValueAnimator.ofInt(
                5.dpToPx(),    // 起始位置接近顶部
                292.dpToPx()
            )
            animator.duration = 300
            animator.addUpdateListener {
                layoutParams.topMargin = it.animatedValue as Int
                view.layoutParams = layoutParams
            }
            animator.start()
        } else {
            // 从显示变为隐藏的动画
            val animator = ValueAnimator.ofInt(
                292.dpToPx(),
                5.dpToPx()     // 结束位置接近顶部
            )
            animator.duration = 300
            animator.addUpdateListener {
                layoutParams.topMargin = it.animatedValue as Int
                view.layoutParams = layoutParams
            }
            animator.start()
        }
    }

    /**
     * The listener hears back however the coroutine completes. If request throws, bindListener
     * is skipped and onLoaded receives false.
     */
    private fun recognize() {
        ::request.startCoroutine(Continuation(Dispatchers.IO) { result ->
            if (result.isSuccess) {
                // A successful run that returns false means no image produced a record, so
                // listeners are bound only for true.
                val success = result.getOrDefault(false)
                if (success) {
                    bindListener()
                }
                getListener()?.onLoaded(success)
            } else {
                getListener()?.onLoaded(false)
            }
        })
    }

    /**
     * For each path, reports progress, posts the image with the target language, and keeps the
     * record if requestBaiduTrans returns one, reporting progress again. Returns true if at least
     * one image produced a record; a null imagePaths returns false before the lists are cleared.
     */
    private suspend fun request(): Boolean {
        val images = imagePaths ?: return false
        resultList.clear()
        resultImages.clear()
        pageCount = images.size

        // With four images where the second yields no record, onProgress receives 0/4, 1/4, 1/4,
        // 2/4, 3/4, 3/4, 4/4, and resultImages ends as the first, third and fourth paths.
        for (i in images.indices) {
            progress = i
            val percentage = i * 1f / images.size
            getListener()?.onProgress(progress, images.size, percentage)

            val imagePath = images[i]
            val file = File(imagePath)

            // 构建请求参数
            val body = MultipartBody.Builder().apply {
                addFormDataPart("from", "auto")
                addFormDataPart("to", targetLanguage)
                addFormDataPart("v", "3")
                addFormDataPart("paste", "1")
                addFormDataPart(
                    "image",
                    file.name,
                    file.asRequestBody("image/*".toMediaType())
                )
                // FORM sends the body as multipart/form-data.
                setType(MultipartBody.FORM)
            }.build()

            // 请求API
            val response = baiduApi.translatePicture(body)
            val record = requestBaiduTrans(response)

            // On a null record neither list grows and no second progress call is made for this
            // image.
            record?.let {
                resultList.add(it)
                resultImages.add(imagePath)
                val count = i + 1
                val percentage = count * 1f / images.size
                getListener()?.onProgress(count, images.size, percentage)
            }
        }
        // The loop's end sets progress to the image count even if some images failed.
        progress = pageCount
        return resultList.isNotEmpty()
    }

    /**
     * Sets up the pager that pairs original and translated images, plus the page counter and
     * buttons when there is more than one input image.
     */
    fun bindMultiImageView(contentBinding: LayoutPicTranslateImageResultBinding) {
        // 设置图片数量指示器
        currentImagePosition = 0
        // pageCount counts input paths, while the indicator below is sized from resultList, so the
        // two differ when an image produced no record.
        pageCount = imagePaths?.size ?: 0

        // With one image or none, the pager still gets its adapter below, but the recognition
        // layout and paging controls are hidden.
        if (pageCount > 1) {
            contentBinding.recognitionLayout.visibility = View.VISIBLE
            contentBinding.multiImageGroup.visibility = View.VISIBLE

            // 使用ViewPager2的回调
            contentBinding.imagePager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // 传递滚动事件给指示器
                    contentBinding.indicator.onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                    )
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 传递选中事件给指示器
                    contentBinding.indicator.onPageSelected(position)
                    // 更新当前位置
                    currentImagePosition = position
                    // 更新页码显示
                    updatePageIndicator(contentBinding.multiImageStage)
                }
            })

            // 为前进按钮设置点击监听器
            contentBinding.nextImage.setOnClickListener {
                // The guard keeps the index within 0 until pageCount; the pager's onPageSelected
                // then repeats the same index and counter update.
                if (currentImagePosition < pageCount - 1) {
                    contentBinding.imagePager.setCurrentItem(++currentImagePosition)
                    updatePageIndicator(contentBinding.multiImageStage)
                }
            }

            // 为后退按钮设置点击监听器
            contentBinding.previousImage.setOnClickListener {
                if (currentImagePosition > 0) {
                    contentBinding.imagePager.setCurrentItem(--currentImagePosition)
                    updatePageIndicator(contentBinding.multiImageStage)
                }
            }

            // 为指示器设置基本样式
            contentBinding.indicator.apply {
                // Dots are 8dp tall and 8dp apart, with 8dp and 24dp passed as the two slider
                // widths.
                setSliderColor(
                    OcrHomeConfig.accessor.primaryColor,
                    OcrHomeConfig.accessor.primaryColor
                )
                    .setSliderGap(8f.dpToPxFloat())
                    .setSliderHeight(8f.dpToPxFloat())
                    .setPageSize(resultList.size)
                    .setSlideMode(4)
                    .setSliderWidth(8f.dpToPxFloat(), 24f.dpToPxFloat())
                    .setIndicatorStyle(4)
                    // 关联ViewPager
                    .setupWithViewPager(contentBinding.imagePager)
            }
        } else {
            contentBinding.recognitionLayout.visibility = View.GONE
            contentBinding.multiImageGroup.visibility = View.GONE
        }

        // The translated image paths line up by index with the resultList records. The adapter
        // pairs them with the originals those records came from, or, for a loaded document,
        // with the original paths in the same order.
        val paths = arrayListOf<String>().apply {
            resultList.forEach {
                add(it.pasteImgPath)
            }
        }
        // 绑定适配器，传入原图和译图路径
        resultAdapter.setData(if (resultImages.isNotEmpty()) resultImages else imagePaths ?: arrayListOf(), paths)
        contentBinding.imagePager.adapter = resultAdapter

        // The operation tip toggles the adapter's selected image.
        contentBinding.operationTips.setOnClickListener {
            onCopyClick()
        }
    }

    /**
     * Fills the text view with all translations, shows the page counter, and places the originals
     * in a pager whose page changes scroll the text to that page's translation.
     */
    fun bindResultView(contentBinding: PicTranslateTextResultBinding) {
        // getRecognizedText also rebuilds resultCount, which the scroll below depends on.
        contentBinding.textResult.setText(getRecognizedText())
        pageCount = imagePaths?.size ?: 0
        currentImagePosition = 0

        // 更新页码显示
        updateIndicatorAndScroll(contentBinding.imageIndicator, contentBinding.textResult)

        // 设置图片预览
        imagePagerAdapter.setData(imagePaths ?: arrayListOf())
        contentBinding.imagePager.adapter = imagePagerAdapter

        // 监听页面变化
        contentBinding.imagePager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentPosition(position)
                updateIndicatorAndScroll(contentBinding.imageIndicator, contentBinding.textResult)
            }
        })

        // 显示图片按钮
        contentBinding.toggleImage.visibility = View.VISIBLE
        contentBinding.toggleImage.setOnClickListener {
            onToggleClick(contentBinding)
        }

        // When the recognition layout sits lower than 50dp, the click runs onToggleClick, which
        // moves it back up to 5dp and shows the show label.
        if ((contentBinding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin > 50.dpToPx()) {
            contentBinding.toggleImage.performClick()
        }
    }

    private fun onCopyClick() {
        resultAdapter.toggleSelectedImage()
    }

    /**
     * Also marks the current page as selected in resultAdapter; the counter's total is the size of
     * imagePaths.
     */
    private fun updatePageIndicator(textView: TextView) {
        resultAdapter.setSelectedPosition(currentImagePosition)
        textView.text = "${currentImagePosition + 1}/${imagePaths?.size}"
    }

    /**
     * Shows "current/total" only for more than one page, then scrolls the text so the current
     * page's translation sits near the top.
     */
    private fun updateIndicatorAndScroll(imageIndicator: TextView, textResult: TextView) {
        if (pageCount > 1) {
            imageIndicator.visibility = View.VISIBLE
            imageIndicator.text = "${currentImagePosition + 1}/${pageCount}"
            // No offset exists for a page at or beyond resultCount's size, and the method then
            // returns without scrolling.
            var offset = resultCount.getOrNull(currentImagePosition) ?: return
            Logger.info("update:$currentImagePosition to count $offset")
            // 布局尚未完成时不滚动
            textResult.layout?.let {
                var line = it.getLineForOffset(offset).toFloat()
                if (line > 2) {
                    line -= 1.5f
                }
                val pos = line * textResult.lineHeight
                textResult.scrollTo(0, pos.toInt())
            }
        } else {
            imageIndicator.visibility = View.GONE
        }
    }

    private fun onToggleClick(contentBinding: PicTranslateTextResultBinding) {
        val layoutParams = contentBinding.recognitionLayout.layoutParams
                as ConstraintLayout.LayoutParams
        // Below 50dp the layout counts as up: the toggle gets the hide label and fullscreen icon,
        // and the layout animates down to 292dp; otherwise it gets the show label and halfscreen
        // icon and animates up to 5dp.
        val isCurrentlyVisible = layoutParams.topMargin < 50.dpToPx()

        if (isCurrentlyVisible) {
            contentBinding.toggleImage.setText(R.string.toggle_image_hide)
            contentBinding.toggleImage.setCompoundDrawablesWithIntrinsicBounds( 0, 0,
                R.drawable.ic_fullscreen,0)
        } else {
            contentBinding.toggleImage.setText(R.string.toggle_image_show)
            contentBinding.toggleImage.setCompoundDrawablesWithIntrinsicBounds( 0, 0,
                R.drawable.ic_halfscreen,0)
        }
        animateRecognitionLayout(contentBinding.recognitionLayout, isCurrentlyVisible)
    }

    override fun getSubtype() =context.getString(R.string.pic_translate_text_copy)

    /**
     * Ignores the given content and exports the joined translated text instead.
     */
    override fun exportTxt(content: List<String>) {
        super.exportTxt(listOf(getRecognizedText()))
    }

    /**
     * A single page holding the JSON of all records from getContent.
     */
    override val pageList: List<String> get() {
        return listOf(getContent())
    }

    /**
     * Appends every non-empty sumDst plus a blank line and records the length before each record.
     * For "ab", "" and "cde" this gives resultCount [0, 4, 4] and the text "ab\n\ncde\n\n".
     */
    override fun getRecognizedText() = StringBuilder().apply {
        resultCount.clear()
        resultList.forEach {
            resultCount.add(length)
            if (!TextUtils.isEmpty(it.sumDst)) {
                append(it.sumDst).append("\n\n")
            }
        }
    }.toString()

    /**
     * getHeaderView and getPreviewView inflate the same layout and each replaces imageBinding, so
     * exportResult uses whichever was created last.
     */
    override fun getHeaderView(): View {
        val layoutInflater = LayoutInflater.from(context)
        val binding = PicResultContentBinding.inflate(layoutInflater, null, false)
        imageBinding = binding
        return binding.root
    }

    override fun getPreviewView(): View {
        val layoutInflater = LayoutInflater.from(context)
        val contentBinding = PicResultContentBinding.inflate(layoutInflater, null, false)
        imageBinding = contentBinding
        return contentBinding.root
    }

    override fun getToolbarView(): View {
        val layoutInflater = LayoutInflater.from(context)
        val binding = LayoutOcrTextResultFooterBinding.inflate(layoutInflater, null, false)
        exportBinding = binding
        return binding.root
    }

    /**
     * Replaces imagePaths and starts a new recognition; progress and the outcome reach the
     * listener from getListener.
     */
    override fun bindImages(images: ArrayList<String>) {
        imagePaths = images
        recognize()
    }

    override fun exportResult() {
        // Does nothing until a header or preview view has been created.
        imageBinding?.let {
            commonGeneratePdf(it.image)
        }
    }

    override fun initViews() {
        if (hasDocument()) {
            // The document is parsed only while the list is empty; a null Gson result, as for
            // empty JSON, adds nothing.
            if (resultList.isEmpty()) {
                val document = document
                val json = document?.content
                resultList.addAll(
                    Gson().fromJson(
                        json,
                        ParameterizedTypeImpl(PasteRecord::class.java)
                    ) ?: arrayListOf()
                )
                // Without records the languages fall back to "zh" and "auto".
                targetLanguage = if (resultList.isNotEmpty()) resultList[0].to else "zh"
                sourceLanguage = if (resultList.isNotEmpty()) resultList[0].from else "auto"
            }
        }
        // A record with base64 image data but no path gets that image saved as a JPEG and its path
        // set; clearing pasteImg keeps the data out of later JSON, and the bitmap is recycled once
        // saved.
        resultList.forEach {
            if (it.pasteImgPath.isEmpty() && it.pasteImg.isNotEmpty()) {
                val bitmap = FileHelper.decodeBase64Bitmap(it.pasteImg)
                it.pasteImgPath =
                    FileHelper.saveBitmapAsJpeg(
                        context,
                        bitmap,
                        FileHelper.newImageTransPath(context)
                    )
                it.pasteImg = ""
                bitmap?.recycle()
            }
        }
    }

    /**
     * Same conversion as initViews, keyed only on an empty path, so the returned JSON holds file
     * paths rather than base64 data.
     */
    override fun getContent(): String {
        resultList.forEach {
            if (TextUtils.isEmpty(it.pasteImgPath)) {
                val bitmap = FileHelper.decodeBase64Bitmap(it.pasteImg)
                it.pasteImgPath =
                    FileHelper.saveBitmapAsJpeg(
                        context,
                        bitmap,
                        FileHelper.newImageTransPath(context)
                    )
                it.pasteImg = ""
            }
        }
        return Gson().toJson(resultList)
    }

    fun getTargetLanguage(): String = targetLanguage

    /**
     * Returns the live list that request and initViews fill.
     */
    fun getResultList(): ArrayList<PasteRecord> = resultList

    fun getSourceLanguage(): String = sourceLanguage

    /**
     * Only sets the index; the caller updates the counter and scroll, as bindResultView's page
     * callback does.
     */
    fun setCurrentPosition(currentPosition: Int) {
        this.currentImagePosition = currentPosition
    }

    fun setTargetLanguage(lang: String) {
        this.targetLanguage = lang
    }

    fun setSourceLanguage(lang: String) {
        this.sourceLanguage = lang
    }

    /**
     * Runs the same toggle as the copy tip and returns the adapter's Boolean from it.
     */
    fun canCopy():Boolean{
        return resultAdapter.toggleSelectedImage()
    }

    /**
     * Builds the PDF in memory on the lifecycleScope of context, which must be a LifecycleOwner or
     * the cast throws. Then writes the bytes to a new unique path and passes that path to the
     * callback.
     */
    fun generatePdf(callback: ResultCallback?) {
        (context as LifecycleOwner).lifecycleScope.launch {
            val font: Font = PdfExporter().createFont()
            val pdf = PdfExporter().createPdfDocument()
            val outStream = ByteArrayOutputStream()
            val writer = PdfWriter.getInstance(pdf, outStream)
            writer.open()
            pdf.open()

            // Images are limited to 60% of the page width, e.g. 360 points on a 600-point-wide
            // page.
            val maxWidth = pdf.pageSize.width * 0.6f

            // The loop runs over result records. Each original image is the one its record came
            // from, or, for a loaded document, the image at the same index if any.
            getResultList().indices.forEach {
                //原图
                PdfExporter().addPdfText(pdf, "\n原图：", font)
                val path = resultImages.getOrNull(it) ?: imagePaths?.getOrNull(it)
                path?.let { p -> PdfExporter().addPdfImage(pdf, p, maxWidth) }

                //译图
                PdfExporter().addPdfText(pdf, "\n译图：", font)
                PdfExporter().addPdfImage(pdf, getResultList()[it].pasteImgPath, maxWidth)

                PdfExporter().addPdfText(pdf, "\n", font)

                //原文
                PdfExporter().addPdfText(pdf, "\n\n原文：\n", font)
                PdfExporter().addPdfText(pdf, getResultList()[it].sumSrc, font)

                PdfExporter().addPdfText(pdf, "\n", font)

                //译文
                PdfExporter().addPdfText(pdf, "\n\n译文：\n", font)
                PdfExporter().addPdfText(pdf, getResultList()[it].sumDst, font)
                PdfExporter().addPdfText(pdf, "\n\n", font)
                // Each record ends on its own page.
                pdf.newPage()
            }
            // The document is closed before the bytes are read so the stream holds the finished
            // file.
            pdf.close()
            writer.close()
            val value = outStream.toByteArray()
            val path = FileHelper.createUniquePdfPath(context, "")
            FileHelper.writeBytesToFile(value, path)
            callback?.onResult(path)
        }
    }

    /**
     * Writes the same sequence per record into a Word document, without page breaks, and passes
     * the path from saveWordDocument to the callback.
     */
    fun generateWord(callback: ResultCallback?) {
        (context as LifecycleOwner).lifecycleScope.launch {
            val document = PdfExporter().createWordDocument()

            getResultList().indices.forEach {
                //原图
                PdfExporter().addWordText(document, "\n原图：")
                val path = resultImages.getOrNull(it) ?: imagePaths?.getOrNull(it)
                path?.let { p -> PdfExporter().addWordImage(document, p) }

                //译图
                PdfExporter().addWordText(document, "\n译图：")
                PdfExporter().addWordImage(document, getResultList()[it].pasteImgPath)

                PdfExporter().addWordText(document, "\n")

                //原文
                PdfExporter().addWordText(document, "\n\n原文：\n")
                PdfExporter().addWordText(document, getResultList()[it].sumSrc)

                PdfExporter().addWordText(document, "\n")

                //译文
                PdfExporter().addWordText(document, "\n\n译文：\n")
                PdfExporter().addWordText(document, getResultList()[it].sumDst)
                PdfExporter().addWordText(document, "\n\n")
            }
            var path = PdfExporter().saveWordDocument(context, document)
            callback?.onResult(path)
        }
    }
}
