/*
 * Recognizes a red wine in the first bound image and shows the result as a list of display fields.
 * Calling bindImages stores the paths and starts request on Dispatchers.IO. The request fills
 * recognizeResult, and the continuation then reports success or failure to the listener. initViews
 * either restores a result from a saved document or uses the live one, and shows it. getContent
 * writes the result back out as JSON in the same format that initViews reads.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.net.requestBaidu
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.OcrResultAdapter
import app.binding.ImageGeneralHeaderBinding
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import kotlinx.coroutines.Dispatchers
import app.ocr.model.WineInfo
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine

class OcrImageWineModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var wineBinding: LayoutOcrTextResultContentBinding? = null
    private var wineResultBinding: ImageGeneralHeaderBinding? = null
    private var recognizeResult: WineInfo? = null

    /**
     * Do recognize
     */
    private suspend fun request(): Boolean {
        // Only the first path is used. A null list returns false. An empty list throws, and that
        // exception reaches resumeWith as a failure.
        val images = imagePaths ?: return false

        val imageParams = "baike_num=1&&image=" + encodeImagePath(images[0])
        // recognizeResult is shared with initViews, getContent and pageList. A null response makes
        // request return false.
        recognizeResult = requestBaidu(baiduApi.recognizeRedWine(imageParams.toRequestBody()))

        return recognizeResult != null
    }

    override fun exportResult() {
        wineBinding?.apply {
            commonGeneratePdf(recyclerView)
        }
    }

    override fun initViews() {
        if (hasDocument()) {
            // A saved document takes priority and replaces any live result. Its content is the
            // JSON that getContent produced, parsed back into WineInfo.
            recognizeResult = Gson().fromJson(document?.content, WineInfo::class.java)
        }
        // With neither a saved document nor a recognition result, no adapter is attached and the
        // list stays empty.
        val result = recognizeResult ?: return

        wineBinding?.apply {
            val adapter = OcrResultAdapter()
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            adapter.resultMap = result.displayFields
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image

        startRecognize()
    }

    override fun getPreviewView(): View {
            val binding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
            wineBinding = binding
            return binding.root
        }

    override fun getToolbarView(): View {
            val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
            // Split and translate are hidden for this result type. The other footer actions stay
            // visible.
            binding.actionSplit.visibility = View.GONE
            binding.actionTranslate.visibility = View.GONE
            exportBinding = binding
            return binding.root
        }

    override fun getHeaderView(): View {
            val binding = ImageGeneralHeaderBinding.inflate(LayoutInflater.from(context), null, false)
            wineResultBinding = binding
            return binding.root
        }

    private fun startRecognize() {
        ::request.startCoroutine(object : Continuation<Boolean> {
            // The start of the coroutine is dispatched on Dispatchers.IO. resumeWith is then
            // called on the thread where request finished, so the listener callbacks run off the
            // main thread.
            override val context: CoroutineContext
                get() = Dispatchers.IO

            override fun resumeWith(result: kotlin.Result<Boolean>) {
                result.onSuccess {
                    // bindListener is wired only after a non-null result. The listener still hears
                    // about every outcome.
                    if (it) {
                        bindListener()
                    }
                    listener?.onLoaded(it)
                }.onFailure {
                    listener?.onLoaded(false)
                }
            }

        })
    }

    /**
     * A null result serializes to the JSON text null.
     */
    override fun getContent(): String = Gson().toJson(recognizeResult)

    override val pageList: List<String> get() {
        return flattenMap(recognizeResult?.displayFields)
    }
}
