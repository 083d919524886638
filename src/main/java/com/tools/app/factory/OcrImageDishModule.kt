/*
 * Recognizes dishes in the first bound image through the Baidu API and lists each dish with its
 * calorie data. bindImages stores the paths and starts a coroutine around request. That coroutine
 * binds listeners only on success, and every outcome notifies onLoaded. initViews takes the dishes
 * from a saved document's JSON when one exists, otherwise from the request, and it needs the
 * preview binding made by getPreviewView. getContent, pageList and exportResult all read the same
 * dishes field.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ImageGeneralHeaderBinding
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.ocr.model.CalorieResult
import com.google.gson.Gson
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.ImageRecogDishAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

/**
 * 菜品识别
 */
class OcrImageDishModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var recyclerBinding: LayoutOcrTextResultContentBinding? = null
    private var headerBinding: ImageGeneralHeaderBinding? = null

    /**
     * Stays null until a request succeeds or a document is parsed. An empty list is still
     * non-null, so request counts it as success.
     */
    private var dishes: List<CalorieResult>? = null

    private suspend fun request(): Boolean {
        // Missing paths fail before any call is made, and only the first path is encoded into the
        // body.
        val imagePaths = imagePaths ?: return false
        val parameter = StringBuilder()
        parameter.append("baike_num=").append(1)
        parameter.append("&&")
        parameter.append("image=").append(encodeImagePath(imagePaths[0]))
        val call = baiduApi.classifyDish(parameter.toString().toRequestBody())
        // The type argument makes requestBaidu decode the response as a dish list. A null result
        // makes request return false.
        dishes = requestBaidu<List<CalorieResult>>(call)
        return dishes != null
    }

    override fun exportResult() {
        val binding = recyclerBinding ?: return
        commonGeneratePdf(binding.recyclerView)
    }

    override fun initViews() {
        if(hasDocument()){
            val gson=Gson()
            // ParameterizedTypeImpl supplies a generic type built from CalorieResult, so Gson can
            // return a list of that element type for the dishes field.
            dishes=gson.fromJson(document?.content,ParameterizedTypeImpl(CalorieResult::class.java))
        }

        val results = dishes ?: return
        // Without the preview binding, the adapter is never attached even when dishes are loaded.
        val binding = recyclerBinding ?: return
        val adapter = ImageRecogDishAdapter()
        binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.recyclerView.setAdapter(adapter)
        adapter.setResults(results)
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
     * request starts on the caller's thread and, after any suspension, resumes under
     * Dispatchers.IO. Listener callbacks may therefore arrive off the main thread.
     */
    private fun startRecognition(){
        (::request).startCoroutine(object : Continuation<Boolean> {
            override fun resumeWith(result: Result<Boolean>) {
                // Only a successful completion binds listeners; an exception inside request
                // reports a failed load.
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
        // Gson writes the dish list as a JSON array, in the form that initViews reads back. With
        // no dishes, it writes "null".
        return Gson().toJson(dishes)
    }

    override val pageList: List<String> get() {
        // Builds one line per dish. For example, name "X", probability 0.8 and calorie 150 give
        // "X\t0.8\t150大卡/100g\n". With no dishes, the list is empty.
        val list = ArrayList<String>()
        dishes?.let {
            for (result in it) {
                list.add(result.name + "\t"
                        + result.probability + "\t"
                        + result.calorie + "大卡/100g" + "\n")
            }
        }
        return list
    }
}
