/*
 * Runs handwriting recognition on the first selected image and shows the recognized lines in a
 * list. bindImages sends the image to the OCR SDK asynchronously; on success it keeps the raw
 * JSON, calls bindListener and reports onLoaded(true), and on error it reports onLoaded(false).
 * pageList then takes its lines from a saved document's JSON array or from the stored response,
 * initViews loads them into the adapter, and getContent writes the adapter's current values back
 * as a JSON array. getPreviewView must run first, because initViews and exportResult skip all view
 * work while binding is null.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HandwritingModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var binding: LayoutOcrTextResultContentBinding? = null
    var resultJson: String? = null
    private val adapter: GeneralResultAdapter = GeneralResultAdapter()

    override fun exportResult() {
        binding?.recyclerView?.let { commonGeneratePdf(it) }
    }

    override fun initViews() {
        // pageList is rebuilt on each read, so the adapter gets whichever source is present right
        // now.
        adapter.setValues(pageList)
        binding?.let { b ->
            b.recyclerView.layoutManager = LinearLayoutManager(context)
            b.recyclerView.adapter = adapter
        }
    }

    override fun getPreviewView(): View {
        val binding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        return binding.root
    }

    override fun getToolbarView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        exportBinding = binding
        return binding.root
    }

    override fun getHeaderView(): View {
        val binding = initToggleImageView()
        toggleBinding = binding
        return binding.root
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        val param = OcrRequestParams()
        // Only the first path is recognized; an empty list throws here before any request is sent.
        param.imageFile = File(image[0])

        OCR.getInstance(context).recoginzeWrittenText(param, object : OnResultListener<OcrResponseResult?> {
            override fun onResult(result: OcrResponseResult?) {
                Logger.info("onResult:${result?.jsonRes}")
                // Kept raw so pageList can parse it later; it stays null if the callback delivers
                // no result.
                resultJson = result?.jsonRes
                bindListener()
                listener?.onLoaded(true)
            }
            override fun onError(error: OCRError?) {
                Logger.info("onError:${error?.errorCode}")
                listener?.onLoaded(false)
            }
        })
    }

    override val pageList: List<String> get() {
        val list = ArrayList<String>()
        // A saved document takes precedence over a fresh response; its content must be a JSON
        // array of strings, and malformed content is logged and yields an empty list.
        if (hasDocument()) {
            try {
                list.addAll(jsonArrayToList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // Each words_result entry adds its words field, so two recognized lines give a
            // two-element list; with no response yet, the list stays empty.
            resultJson?.let {
                val json = JSONObject(it)
                val jsonArray = json.getJSONArray("words_result")
                for (i in 0 until jsonArray.length()) {
                    val line = jsonArray.optJSONObject(i)
                    list.add(line.optString("words"))
                }
            }
        }
        return list
    }

    override fun getContent(): String {
        // Saves what the adapter currently holds rather than pageList, so initViews must have
        // filled the adapter first.
        return listToJsonArray(adapter.getValues()).toString()
    }
}
