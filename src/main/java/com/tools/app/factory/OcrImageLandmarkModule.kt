/*
 * Sends the first selected image to the landmark endpoint of baiduApi and shows the returned
 * fields as a list. bindImages stores the paths and starts request on a coroutine dispatched
 * through Dispatchers.IO. The Boolean outcome goes to the listener, and bindListener runs only
 * when that outcome is true. getPreviewView must run before initViews and exportResult, because
 * both do nothing while listBinding is null. getContent saves result as JSON, and initViews reads
 * that JSON back when a saved document exists.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ImageGeneralHeaderBinding
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.ocr.model.DisplayableInfo
import app.ocr.model.LandmarkInfo
import com.google.gson.Gson
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.OcrResultAdapter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class OcrImageLandmarkModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var listBinding: LayoutOcrTextResultContentBinding? = null
    private var headerBinding: ImageGeneralHeaderBinding? = null
    /**
     * Holds either the parsed response or the restored document, and stays null until one of them
     * fills it.
     */
    private var result: DisplayableInfo? = null

    private suspend fun request(): Boolean {
        val paths = imagePaths ?: return false
        val image = encodeImagePath(paths[0])
        val params = "baike_num=1&&image=$image"
        val response = baiduApi.recognizeLandmark(params.toRequestBody())
        // Success means only that requestBaidu returned a non-null value. An exception here, or
        // from paths[0] on an empty list, ends in the failure branch of resumeWith.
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
            result = Gson().fromJson(document?.content, LandmarkInfo::class.java)
        }
        // With no result, an empty LandmarkInfo still gives the adapter a field map, so the list
        // is set up either way.
        val info: DisplayableInfo = result ?: LandmarkInfo()
        listBinding?.apply {
            val adapter = OcrResultAdapter()
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            adapter.resultMap = info.displayFields
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        // The paths are stored first because request reads them; this method returns before
        // recognition finishes.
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

            // Nothing here switches back to the main thread, so the listener runs on whichever
            // thread finished the coroutine.
            override fun resumeWith(result: Result<Boolean>) {
                // An exception from the request is reported to the listener as a failed load.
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
        // When result is null, Gson writes the text null, and initViews turns that back into a
        // null result.
        return Gson().toJson(result)
    }

    override val pageList: List<String> get() {
        return flattenMap(result?.displayFields)
    }

}
