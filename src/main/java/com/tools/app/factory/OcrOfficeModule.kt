/*
 * Recognizes text in a list of page images by sending each page, one after another, to a remote
 * accurate-text call, then shows the joined words in an editable field. bindImages stores the
 * paths and starts recognize, which runs request as a coroutine whose completion calls
 * bindListener and onLoaded. request collects word results into the shared results list and
 * reports progress per page. initViews fills the edit text that getPreviewView creates, so the
 * preview view must exist first or nothing is shown. getContent prefers the user's edited text,
 * and pageList and export build on it.
 */
package com.tools.app.factory

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import com.tools.app.common.FileHelper
import com.tools.app.common.baiduApi
import com.tools.app.common.encodeImagePath
import com.tools.app.net.requestBaiduWords
import com.tools.app.net.toRequestBody
import com.tools.app.utils.Logger
import app.binding.LayoutOcrTextEditBinding
import app.binding.LayoutOcrTextResultFooterBinding
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import app.ocr.model.WordResult

/**
 * Office文档OCR处理模块。
 *
 * @param tag 标签
 * @param context 上下文
 */
class OcrOfficeModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * currentIndex follows the page being requested during request and is put back to baseIndex
     * once the loop ends.
     */
    private var baseIndex = 0
    private var currentIndex = baseIndex
    /**
     * Cleared at the start of every request, so a second run replaces earlier words rather than
     * appending to them.
     */
    private val results = ArrayList<WordResult>()
    private var binding: LayoutOcrTextEditBinding? = null

    /**
     * 逐页请求识别并回报进度。
     */
    private suspend fun request(): Boolean {
        // With no paths set, returns false before clearing results, and the listener later gets
        // onLoaded(false).
        val paths = imagePaths ?: return false
        results.clear()
        paths.size
        val total = paths.size
        for (i in 0 until total) {
            currentIndex = i
            // With 4 pages, page i = 1 first reports (1, 4, 0.25), and a successful response then
            // reports (2, 4, 0.5).
            val progress = i * 1.0F / paths.size
            listener?.onProgress(i, paths.size, progress)
            // The encoded image goes inline in the form body, together with the
            // direction-detection flag.
            val params =
                "detect_direction=true&&image=" + encodeImagePath(paths[i])
            Logger.info("fileSize:" + FileHelper.getFileLength(File(paths[i])))
            val requestBaiduWords = requestBaiduWords(baiduApi.recognizeAccurateBasic(params.toRequestBody()))
            // A page whose response or word list is null adds nothing and skips its completion
            // progress report; the loop still goes on to the next page.
            requestBaiduWords?.wordsResult?.let {
                results.addAll(it)
                val progress2 = (i + 1) * 1.0F / paths.size
                listener?.onProgress(i + 1, paths.size, progress2)
            }
        }
        currentIndex = baseIndex
        // True if any page produced words, even when other pages failed.
        return results.isNotEmpty()
    }

    override fun initViews() {
        binding?.apply {
            edittext.setText(getRecognizedText())
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        this.imagePaths = image
        recognize()
    }

    /**
     * 获取预览视图（显示OCR结果文本）。
     */
    override fun getPreviewView(): View {
        val binding = LayoutOcrTextEditBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        binding.edittext.movementMethod = ScrollingMovementMethod.getInstance()
        // Returning false leaves the long click unconsumed, so normal long-press handling still
        // runs after selection is enabled.
        binding.edittext.setOnLongClickListener { enableTextSelection(binding, it) }
        return binding.root
    }

    /**
     * 获取工具栏视图。
     */
    override fun getToolbarView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        this.exportBinding = binding
        binding.actionTranslate.visibility = View.VISIBLE
        return binding.root
    }

    /**
     * 获取底部视图。
     */
    override fun getHeaderView(): View {
        val binding = initToggleImageView()
        this.toggleBinding = binding
        return binding.root
    }

    override fun exportResult() {
        binding?.apply {
            commonGeneratePdf(edittext)
        }
    }

    override fun getRecognizedText(): String {
        // A stored document takes precedence over freshly recognized results.
        if (hasDocument()) {
            return document?.content.toString()
        }
        val content = StringBuilder()
        // Each result with non-null words becomes one line with two leading tabs; for example, "A"
        // and "B" give "\t\tA\n\t\tB\n".
        for (i in results.indices) {
            val words = results[i].words
            if (words != null) {
                content.append("\t\t")
                content.append(words)
                content.append("\n")
            }
        }
        return content.toString()
    }

    /**
     * Without a preview view, falls back to the text built from results or the document.
     */
    override fun getContent(): String = binding?.edittext?.text?.toString() ?: getRecognizedText()

    /**
     * startCoroutine runs request with Dispatchers.IO as its context, so both the network loop and
     * the completion lambda below, including the listener calls, run on an IO worker thread.
     */
    private fun recognize() {
        ::request.startCoroutine(Continuation(Dispatchers.IO) { result ->
            if (result.isSuccess) {
                bindListener()
                // onLoaded gets the result when the coroutine finishes normally. If the request
                // throws, the listener is told the run failed.
                listener?.onLoaded(result.getOrDefault(false))
            } else {
                Logger.info("recognize failed:" + result.exceptionOrNull())
                listener?.onLoaded(false)
            }
        })
    }

    private fun enableTextSelection(binding: LayoutOcrTextEditBinding, view: View): Boolean {
        binding.edittext.setTextIsSelectable(true)
        return false
    }

    /**
     * The whole text is exposed as one single page.
     */
    override val pageList: List<String> get() = listOf(getContent())
}
