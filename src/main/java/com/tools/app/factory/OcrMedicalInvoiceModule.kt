/*
 * Recognizes a medical invoice from the first bound image and shows the result as text lines in a
 * RecyclerView. bindImages stores the paths and starts recognize, which runs request on
 * Dispatchers.IO; request posts the image and keeps the parsed response in invoiceResult. When the
 * run succeeds, the listener is told through onLoaded, on that IO thread. initViews then fills the
 * adapter from pageList, getContent serializes the adapter's lines, and exportResult renders them
 * to PDF. getPreviewView must run before initViews or exportResult, since binding stays null until
 * then and both skip their view work.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.ocr.model.MedicalInvoice
import com.tools.app.common.FileHelper
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.net.OcrResponse
import com.tools.app.net.requestBody
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import org.json.JSONArray
import org.json.JSONException

class OcrMedicalInvoiceModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var binding: LayoutOcrTextResultContentBinding? = null

    private var invoiceResult: OcrResponse<MedicalInvoice>? = null

    private val adapter = GeneralResultAdapter()

    private suspend fun request(): Boolean {
        // Only the first path is sent. Null paths give false with no network call, while an empty
        // list throws here and reaches resumeWith as a failure.
        val fileInfos = imagePaths ?: return false
        val params = "image=" + encodeImagePath(fileInfos[0])
        Logger.info("filesize:" + FileHelper.getFileLength(File(fileInfos[0])))
        val call = baiduApi.recognizeMedicalInvoice(params.toRequestBody())
        // A null parsed response makes the run count as unsuccessful.
        invoiceResult = call.requestBody()
        return invoiceResult != null
    }

    override fun exportResult() {
        binding?.let {
            commonGeneratePdf(it.recyclerView)
        }
    }

    override fun initViews() {
        // pageList is rebuilt on every read, so the adapter gets a snapshot of the current
        // document or result.
        adapter.setValues(pageList)
        binding?.let {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        recognize()
    }

    override fun getPreviewView(): View {
        val contentBinding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        binding = contentBinding
        return contentBinding.root
    }

    override fun getToolbarView(): View {
        val footerBinding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        exportBinding = footerBinding
        return footerBinding.root
    }

    override fun getHeaderView(): View {
        val headerBinding = initToggleImageView()
        toggleBinding = headerBinding
        return headerBinding.root
    }

    /**
     * A saved document takes priority over a live result. Without one, a result yields two
     * labelled lines, "省市:" plus the province and "票据种类:" plus the invoice type, followed by every
     * documentData line. Those are three or more lines in all when wordsResult is present.
     */
    override val pageList: List<String> get() {
        val result = ArrayList<String>()
        if (hasDocument()) {
            try {
                // Content that is not a JSON array is logged and leaves the list empty.
                val array = JSONArray(document?.content.toString())
                result.addAll(jsonArrayToList(array))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            invoiceResult?.let {
                result.add("省市:${it.province}")
                result.add("票据种类:${it.invoiceType}")
                it.wordsResult?.let {words ->
                    result.addAll(words.documentData)
                }
            }
        }
        return result
    }

    /**
     * Reads the adapter rather than invoiceResult, so the text is an empty array until initViews
     * has filled it.
     */
    override fun getContent(): String {
            return listToJsonArray(adapter.getValues()).toString()
        }

    // Runs request() as a coroutine; a failed run reports onLoaded(false) to the listener.
    private fun recognize() = ::request.startCoroutine(object : Continuation<Boolean> {
        // An exception inside request() arrives here as a failure and is reported as false.
        override fun resumeWith(result: Result<Boolean>) {
            if (result.isSuccess) {
                val ret = result.getOrDefault(false)
                // bindListener runs only when request returned true, but onLoaded is sent either
                // way with the same flag.
                if (ret) {
                    bindListener()
                }
                getListener()?.onLoaded(ret)
            } else {
                getListener()?.onLoaded(false)
            }
        }

        override val context: CoroutineContext = Dispatchers.IO
    })
}
