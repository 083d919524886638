/*
 * Sends the first bound image to a general classification request and shows the returned classes
 * in a list. bindImages stores the paths and starts request on the IO dispatcher. On success the
 * results field is filled, listeners are bound and the listener is told whether loading worked.
 * initViews fills the list from those results, or from the JSON content of a saved document, and
 * getContent writes the same list back as JSON. getPreviewView must inflate the preview binding
 * before initViews runs, or no list is shown.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.hnlyr.scanner.champain.R
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.isSkinIII
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.ImageRecogGeneralAdapter
import app.binding.ImageGeneralHeaderBinding
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.ocr.model.ImageClassResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class OcrImageGeneralModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Null until a request returns a non-null list or a saved document is parsed; Gson then
     * serialises a null list as the JSON text null.
     */
    private var results: List<ImageClassResult>? = null
    private var inputBinding: ImageGeneralHeaderBinding? = null
    private var recognizeBinding: LayoutOcrTextResultContentBinding? = null
    override fun getContent() = Gson().toJson(results)
    /**
     * Builds one tab-separated line per result, so name n, keyword k and score 0.9 give
     * "n\tk\t0.9", then adds the first result's description as a last line only when that
     * description exists.
     */
    override val pageList get() = mutableListOf<String>().apply {
        results?.forEach { add("${it.name}\t${it.keyword}\t${it.score}") }
        results?.firstOrNull()?.baikeInfo?.description?.let { add(it) }
    }

    override fun getPreviewView(): View {
        recognizeBinding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return recognizeBinding!!.root
    }

    override fun getToolbarView(): View = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false).let { binding ->
        binding.actionSplit.visibility = View.GONE
        binding.actionTranslate.visibility = View.GONE
        // Toggles the export panel; the arrow icon flips only when the export action is a TextView
        // and isSkinIII() holds, otherwise just the panel visibility changes.
        binding.actionExport.setOnClickListener {
            if (binding.exportExpand.visibility == View.VISIBLE) {
                binding.exportExpand.visibility = View.GONE
                if (binding.actionExport is TextView && isSkinIII()) {
                    (binding.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_export_down, 0)
                }
            } else {
                binding.exportExpand.visibility = View.VISIBLE
                if (binding.actionExport is TextView && isSkinIII()) {
                    (binding.actionExport as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_export_up, 0)
                }
            }
        }
        binding.actionExcel.visibility = View.GONE
        exportBinding = binding
        binding.root
    }

    override fun getHeaderView(): View {
        inputBinding = ImageGeneralHeaderBinding.inflate(LayoutInflater.from(context), null, false)
        return inputBinding!!.root
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        startRecognize()
    }

    override fun initViews() {
        // A saved document brings its results as JSON content
        if (hasDocument()) {
            // The element type is passed explicitly because Gson cannot infer
            // List<ImageClassResult> from the call alone; null content leaves results null.
            results = Gson().fromJson<List<ImageClassResult>>(document?.content, ParameterizedTypeImpl(ImageClassResult::class.java))
        }
        // With no results, or with the preview not yet inflated, no adapter or layout manager is
        // set.
        results?.let { list ->
            recognizeBinding?.run {
                val adapter = ImageRecogGeneralAdapter()
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = adapter
                adapter.setResults(list)
            }
        }
    }

    /**
     * The trailing let discards the run result, so the function returns Unit even when the binding
     * is null.
     */
    override fun exportResult() = recognizeBinding?.run { commonGeneratePdf(recyclerView) }.let { }

    /**
     * startCoroutine dispatches request through Dispatchers.IO, so the completion below, and with
     * it bindListener and onLoaded, may run off the main thread.
     */
    private fun startRecognize() {
        ::request.startCoroutine(Continuation(Dispatchers.IO) {
            // A failed request reports a failed load
            if (it.isSuccess) {
                // Exceptions thrown by request, including get(0) on an empty path list, arrive in
                // the failure branch instead and report false.
                val success = it.getOrDefault(false)
                if (success) {
                    bindListener()
                }
                listener?.onLoaded(success)
            } else {
                listener?.onLoaded(false)
            }
        })
    }

    private suspend fun request(): Boolean {
        // Only the first image path is sent; with a null path list the function returns false
        // without a request.
        return imagePaths?.get(0)?.let {
            val content = "baike_num=1&&image=${encodeImagePath(it)}"
            results = requestBaidu(baiduApi.classifyGeneral(content.toRequestBody()))
            // Success only means requestBaidu gave a non-null list, which may still be empty.
            results != null
        } ?: false
    }
}
