/*
 * Recognizes currency in the first bound image through the Baidu API and shows the result as a
 * list. bindImages stores the paths and starts a coroutine that runs request, and its completion
 * binds listeners and reports to onLoaded. initViews fills the list from a saved document's JSON
 * when one exists, otherwise from the fresh result. It needs getPreviewView to have run first so
 * that the RecyclerView binding exists. getContent and pageList expose the same result for saving
 * and paging, and exportResult turns the list into a PDF.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ImageGeneralHeaderBinding
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.ocr.model.CurrencyInfo
import app.ocr.model.DisplayableInfo
import com.google.gson.Gson
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.OcrResultAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

/**
 * 货币识别
 */
class OcrImageCurrencyModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var recyclerBinding: LayoutOcrTextResultContentBinding? = null
    private var headerBinding: ImageGeneralHeaderBinding? = null

    /**
     * Holds a CurrencyInfo after a request or after initViews parses a document. It is null until
     * then, so initViews, getContent and pageList find nothing.
     */
    private var recognizeResult: DisplayableInfo? = null
    private suspend fun request(): Boolean {
        // Without bound paths this reports failure and makes no network call. Only the first path
        // is sent, so with paths "a.jpg" and "b.jpg" only "a.jpg" is recognized.
        val imagePaths = imagePaths ?: return false
        val parameter = StringBuilder()
        parameter.append("baike_num=").append(1)
        parameter.append("&&")
        parameter.append("image=").append(encodeImagePath(imagePaths[0]))
        val call = baiduApi.recognizeCurrency(parameter.toString().toRequestBody())
        // A null from requestBaidu is turned into a false return.
        recognizeResult = requestBaidu<CurrencyInfo>(call)//这里返回CurrencyInfo
        return recognizeResult != null
    }

    override fun exportResult() {
        // Does nothing until getPreviewView has created the list.
        val binding = recyclerBinding ?: return
        commonGeneratePdf(binding.recyclerView)
    }

    override fun initViews() {
        if(hasDocument()){
            val gson=Gson()
            // When a document is present, its stored JSON replaces any result from a live request.
            recognizeResult=gson.fromJson(document?.content,CurrencyInfo::class.java)
        }

        // A missing result or a missing preview binding leaves the list without an adapter.
        val result = recognizeResult ?: return
        val binding = recyclerBinding ?: return
        val adapter = OcrResultAdapter()
        binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.recyclerView.setAdapter(adapter)
        adapter.setResultMap(result.displayFields)
    }


    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        startRecognition()
    }

    override fun getPreviewView(): View {
        val binding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        recyclerBinding = binding
        return binding.getRoot()
    }

    override fun getToolbarView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        binding.actionSplit.visibility = View.GONE
        binding.actionTranslate.visibility = View.GONE
        exportBinding = binding
        return binding.getRoot()
    }

    override fun getHeaderView(): View {
        val binding = ImageGeneralHeaderBinding.inflate(LayoutInflater.from(context), null, false)
        headerBinding = binding
        return binding.getRoot()
    }

    /**
     * request runs on the calling thread until its first suspension and resumes under
     * Dispatchers.IO, so onLoaded may be called off the main thread.
     */
    private fun startRecognition(){
        (::request).startCoroutine(object : Continuation<Boolean> {
            override fun resumeWith(result: Result<Boolean>) {
                // A failed coroutine does not bind listeners, but onLoaded is still told it failed.
                if (result.isSuccess) {
                    val success = result.getOrDefault(false)
                    if (success)bindListener()
                    getListener()?.onLoaded(success)
                } else {
                    getListener()?.onLoaded(false)
                }
            }

            override val context: CoroutineContext
                get() = Dispatchers.IO
        })
    }

    override fun getContent(): String {
        // Produces the JSON form that initViews parses back as CurrencyInfo. With no result, Gson
        // writes "null".
        return Gson().toJson(recognizeResult)
    }

    override val pageList: List<String> get() {
        return flattenMap(recognizeResult?.displayFields)
    }
}
