/*
 * Recognizes several invoices in the first bound image and lists one text line per invoice in a
 * RecyclerView. bindImages stores the paths and starts recognize, which runs request on
 * Dispatchers.IO and keeps the returned invoice list in invoiceResults. initViews builds the
 * adapter's lines from pageList, preferring a saved document's JSON content, and getContent turns
 * those lines back into a JSON array. binding is set only by getPreviewView, so initViews and
 * exportResult skip their view work until it has run.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.ocr.model.InvoiceResponse
import com.tools.app.common.FileHelper
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.net.requestBaiduWords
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

class OcrMultiInvoiceModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var binding: LayoutOcrTextResultContentBinding? = null

    private var invoiceResults: List<InvoiceResponse>? = null

    private val adapter = GeneralResultAdapter()

    private suspend fun request(): Boolean {
        // A null path list returns false at once; an empty list throws and is reported as a
        // failure.
        val fileInfos = imagePaths ?: return false
        val params = "image=" + encodeImagePath(fileInfos[0])
        Logger.info("filesize:" + FileHelper.getFileLength(File(fileInfos[0])))
        val call =
            baiduApi.recognizeMultipleInvoice(params.toRequestBody())
        // A null at any step of the chain means false. An empty invoice list still counts as
        // success and yields no lines.
        requestBaiduWords(call)?.wordsResult?.let {
            invoiceResults = it
            return true
        }
        return false
    }

    override fun exportResult() {
        binding?.let {
            commonGeneratePdf(it.recyclerView)
        }
    }

    override fun initViews() {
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
     * With no saved document, each invoice adds one line from describe, so three invoices give
     * three lines in their returned order.
     */
    override val pageList: List<String> get() {
        val result = ArrayList<String>()
        if (hasDocument()) {
            try {
                // Malformed saved content is logged, and an empty list is returned.
                val array = JSONArray(document?.content.toString())
                result.addAll(jsonArrayToList(array))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            invoiceResults?.let {
                it.forEach {
                    item -> result.add(item.describe())
                }
            }
        }
        return result
    }

    /**
     * Serializes what the adapter holds, which is empty before initViews runs.
     */
    override fun getContent(): String {
            return listToJsonArray(adapter.getValues()).toString()
        }

    // Runs request() as a coroutine; a failed run reports false to the listener.
    private fun recognize() = ::request.startCoroutine(object : Continuation<Boolean> {
        override fun resumeWith(result: Result<Boolean>) {
            if (result.isSuccess) {
                // bindListener runs after any normal completion, including when request returned
                // false.
                bindListener()
                getListener()?.onLoaded(result.getOrDefault(false))
            } else {
                getListener()?.onLoaded(false)
            }
        }

        override val context: CoroutineContext = Dispatchers.IO
    })
}
