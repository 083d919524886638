/*
 * Sends the first selected image to the plant endpoint and lists each returned class with its
 * keyword and score. bindImages stores the paths and launches request through Dispatchers.IO. The
 * listener receives a Boolean outcome, and bindListener runs only on success. getPreviewView must
 * be called before initViews and exportResult, because both act only once listBinding is set.
 * getContent saves the result list as JSON, and initViews rebuilds it from a saved document when
 * one exists.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ImageGeneralHeaderBinding
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.ocr.model.ImageClassResult
import com.google.gson.Gson
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.ImageRecogGeneralAdapter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class OcrImagePlantModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var listBinding: LayoutOcrTextResultContentBinding? = null
    private var headerBinding: ImageGeneralHeaderBinding? = null
    /**
     * Null until a request succeeds or a saved document is parsed. An empty list is kept as it is
     * and counts as a result.
     */
    private var result: List<ImageClassResult>? = null

    private suspend fun request(): Boolean {
        val paths = imagePaths ?: return false
        val image = encodeImagePath(paths[0])
        val params = "baike_num=1&&image=$image"
        val response = baiduApi.recognizePlant(params.toRequestBody())
        // Any non-null list counts as success, including an empty one. An exception, such as
        // paths[0] on an empty list, reaches resumeWith as a failure instead.
        result = requestBaidu(response)
        return result != null
    }

    override fun exportResult() {
        listBinding?.apply {
            commonGeneratePdf(recyclerView)
        }
    }

    override fun initViews() {
        if (hasDocument()) {
            // Passing the parameterized type tells Gson the element type, which a plain class
            // literal would lose to erasure, so the items are built as ImageClassResult objects.
            result = Gson().fromJson<List<ImageClassResult>>(
                document?.content,
                ParameterizedTypeImpl(ImageClassResult::class.java)
            )
        }
        // With no result the method stops here, so the RecyclerView gets neither a layout manager
        // nor an adapter.
        val plants = result ?: return
        listBinding?.apply {
            val adapter = ImageRecogGeneralAdapter()
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            adapter.setResults(plants)
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        this.imagePaths = image
        recognize()
    }

    override fun getPreviewView(): View {
        return LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false).also { this.listBinding = it }.root
    }

    override fun getToolbarView(): View {
        return LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false).also {
            it.actionSplit.visibility = View.GONE
            it.actionTranslate.visibility = View.GONE
            exportBinding = it
        }.root
    }

    override fun getHeaderView(): View {
        return ImageGeneralHeaderBinding.inflate(LayoutInflater.from(context), null, false).also { this.headerBinding = it }.root
    }

    // Runs the request and reports its outcome to the listener, failures included.
    private fun recognize() {
        ::request.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.IO

            // This callback is not moved to the main thread, so onLoaded runs on the thread where
            // the coroutine completed.
            override fun resumeWith(result: Result<Boolean>) {
                // A thrown request is reported to the listener as a failed load.
                if (result.isSuccess) {
                    val success = result.getOrDefault(false)
                    if (success) bindListener()
                    listener?.onLoaded(success)
                } else {
                    listener?.onLoaded(false)
                }
            }
        })
    }

    override fun getContent(): String {
        return Gson().toJson(result)
    }

    override val pageList: List<String> get() {
        // Builds one tab-separated line per plant, each ending in a newline. For example, name
        // Rose, keyword flower and score 0.9 give "Rose\tflower\t0.9\n". The list is empty when
        // result is null.
        val texts = mutableListOf<String>()
        result?.forEach { plant ->
            texts += "${plant.name}\t${plant.keyword}\t${plant.score}\n"
        }
        return texts
    }

}
