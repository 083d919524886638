/*
 * Identifies an animal in the first bound image through the Baidu API and lists the returned
 * classification entries. bindImages stores the paths and runs the request in a coroutine on
 * Dispatchers.IO, keeping the list in result and telling the listener whether one came back.
 * initViews prefers a saved document's JSON over any fresh result, and binds a new adapter to the
 * preview's RecyclerView only when both a list and a preview binding exist. The same result feeds
 * getContent as JSON and pageList as tab-separated lines.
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
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine

class OcrImageAnimalModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var binding: LayoutOcrTextResultContentBinding? = null
    private var resultBinding: ImageGeneralHeaderBinding? = null
    private var result: List<ImageClassResult>? = null
    private suspend fun request(): Boolean {
        val paths = imagePaths ?: return false
        val path = paths[0]
        // Besides the encoded image, the form body carries a baike_num value of 1.
        val param: String = "baike_num=1&&image=" + encodeImagePath(path)
        val call = baiduApi.recognizeAnimal(param.toRequestBody())
        result = requestBaidu(call)
        return result != null
    }

    override fun exportResult() {
        binding?.let { commonGeneratePdf(it.recyclerView) }
    }

    override fun initViews() {
        if (hasDocument()) {
            val gson = Gson()
            // A saved document keeps the recognition result as a JSON list.
            result = gson.fromJson(document?.content, ParameterizedTypeImpl(ImageClassResult::class.java))
        }
        // Copying the property into a local lets the null check smart-cast it for the setResults
        // call below.
        val result = this.result
        if (result == null) {
            return
        }
        // Without a preview binding the result is still loaded but nothing is displayed.
        binding?.let {
            val adapter = ImageRecogGeneralAdapter()
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
            adapter.setResults(result)
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        recognize()
    }

    private fun recognize() {
        suspend {
            request()
        }.startCoroutine(object :Continuation<Boolean>{
            override val context: CoroutineContext
                get() = Dispatchers.IO

            // Only a successful request binds the listener; an exception reports a failed
            // load.
            override fun resumeWith(result: Result<Boolean>) {
                if (result.isSuccess) {
                    val data = result.getOrThrow()
                    if (data) {
                        bindListener()
                    }
                    listener?.onLoaded(data)
                } else {
                    listener?.onLoaded(false)
                }
            }

        })

    }

    override fun getPreviewView(): View {
            binding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
            return binding!!.root
        }
    override fun getToolbarView(): View {
            exportBinding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context),null,false)
            // The split and translate actions are hidden here, while the bank card module leaves
            // its footer actions as inflated.
            exportBinding?.actionSplit?.visibility = View.GONE
            exportBinding?.actionTranslate?.visibility = View.GONE
            return exportBinding!!.root
        }
    override fun getHeaderView(): View {
            resultBinding = ImageGeneralHeaderBinding.inflate(LayoutInflater.from(context),null,false)
            return resultBinding!!.root
        }

    override val pageList: List<String>
        get(){
            // Each entry becomes one line of name, keyword and score separated by tabs and ended
            // with a newline; with no result the list is empty.
            val logs = mutableListOf<String>()
            result?.let {
                it.forEach{ item ->
                    val line: String = item.name + "\t" + item.keyword + "\t" + item.score + "\n"
                    logs.add(line)                    }
                }
            return logs
        }

    /**
     * With no result, Gson serializes null and the saved content is the text null.
     */
    override fun getContent(): String = Gson().toJson(result)
}
