/*
 * Sends the first bound image to an ingredient recognition request and lists the returned items,
 * in the same flow as the general image module. bindImages starts request on the IO dispatcher,
 * and a non-null result binds listeners and reports success. initViews fills the list from fresh
 * or saved results. Text pages come from buildResultMap, which keys each score by result name in
 * the order the results arrive.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.tools.app.common.ParameterizedTypeImpl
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
import org.apache.commons.collections4.map.LinkedMap

class OcrImageIngredientModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Filled either by a request or by parsing a saved document's JSON in initViews; getContent
     * writes it back in the same form.
     */
    private var results: List<ImageClassResult>? = null
    private var inputBinding: ImageGeneralHeaderBinding? = null
    private var recognizeBinding: LayoutOcrTextResultContentBinding? = null

    override fun getContent() = Gson().toJson(results)
    override val pageList get() = flattenMap(buildResultMap())

    override fun getPreviewView(): View {
        recognizeBinding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return recognizeBinding!!.root
    }

    /**
     * Only split and translate are hidden here; the export action gets no toggle listener in this
     * module and the Excel action keeps its inflated visibility.
     */
    override fun getToolbarView(): View = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false).let { binding ->
        binding.actionSplit.visibility = View.GONE
        binding.actionTranslate.visibility = View.GONE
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
            // Saved content is the same JSON list that getContent produces, and initViews itself
            // sends no request.
            results = Gson().fromJson<List<ImageClassResult>>(document?.content, ParameterizedTypeImpl(ImageClassResult::class.java))
        }
        results?.let { list ->
            recognizeBinding?.run {
                val adapter = ImageRecogGeneralAdapter()
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = adapter
                adapter.setResults(list)
            }
        }
    }

    override fun exportResult() = recognizeBinding?.run { commonGeneratePdf(recyclerView) }.let { }

    /**
     * A thrown exception and a false result both end in onLoaded(false); bindListener runs only
     * after a non-null result.
     */
    private fun startRecognize() {
        ::request.startCoroutine(Continuation(Dispatchers.IO) {
            // A failed request reports a failed load
            if (it.isSuccess) {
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
        // Only the first path is encoded; an empty list throws at get(0), which the completion
        // reports as a failed load.
        return imagePaths?.get(0)?.let {
            val content = "baike_num=1&&image=${encodeImagePath(it)}"
            results = requestBaidu(baiduApi.recognizeIngredient(content.toRequestBody()))
            results != null
        } ?: false
    }

    /**
     * Keys keep first-insertion order and a repeated name overwrites its score in place, so
     * results A 0.9, B 0.5, A 0.3 give A to "0.3" then B to "0.5"; null results give an empty map.
     */
    fun buildResultMap(): LinkedMap<String, String> {
        val map = LinkedMap<String, String>()
        results?.forEach {
            map[it.name] = it.score.toString()
        }
        return map
    }
}
