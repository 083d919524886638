/*
 * Runs number recognition on the first selected image through the Baidu OCR SDK and shows each
 * recognized line as a row in a RecyclerView. The preview, toolbar and header views are inflated
 * first. bindImages then starts the asynchronous request. On success it stores the raw JSON, calls
 * bindListener and reports success to the listener, and initViews later fills the adapter from
 * pageList. A saved document takes priority over a fresh result.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class OcrNumberModule(tag: String, context: Context) : OcrModule(tag, context) {
    private val adapter = GeneralResultAdapter()
    /**
     * Set only by getPreviewView(). While it is still null, exportResult() does nothing and
     * initViews() loads the adapter without attaching it to a view.
     */
    private var binding: LayoutOcrTextResultContentBinding? = null
    /**
     * Raw JSON from the SDK. It stays null until a recognition succeeds, and if no document exists
     * meanwhile, pageList yields an empty list.
     */
    private var resultJson: String? = null
    fun setResultJson(resultJson: String?) {
        this.resultJson = resultJson
    }

    override fun exportResult() {
        binding?.recyclerView?.let {
            commonGeneratePdf(it)
        }
    }

    override fun initViews() {
        adapter.setValues(pageList)
        binding?.also {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    /**
     * Only image[0] is sent, so an empty list throws before any request. On error, bindListener()
     * is not called and the listener gets onLoaded(false).
     */
    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        val param = OcrRequestParams()
        param.setImageFile(File(image[0]))
        OCR.getInstance(context).recognizeNumbers(param, object : OnResultListener<OcrResponseResult?> {
            override fun onResult(result: OcrResponseResult?) {
                Logger.info("onResult:" + result?.jsonRes)
                // The result is stored before bindListener() and onLoaded(true), so views built in
                // response read the new words through pageList.
                setResultJson(result?.jsonRes)
                bindListener()
                listener?.onLoaded(true)
            }

            override fun onError(error: OCRError?) {
                Logger.info("onError:" + error?.errorCode)
                listener?.onLoaded(false)
            }
        })
    }

    override fun getPreviewView(): View {
        binding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return binding!!.root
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


    /**
     * Rebuilt on every read. A document's content is parsed as a JSON array of strings, and
     * content that fails to parse gives an empty list. Otherwise each words_result entry
     * contributes its "words" value: {"words_result":[{"words":"123"},{"words":"45"}]} gives
     * ["123", "45"].
     */
    override val pageList: List<String> get() {
        val list = ArrayList<String>()
        if (hasDocument()) {
            try {
                val array = JSONArray(document?.content.toString())
                list.addAll(jsonArrayToList(array))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            resultJson?.also {
                val json = JSONObject(it)
                json.optJSONArray("words_result")?.also {
                    val num = it.length()
                    for (i in 0 until num) {
                        val line = it.optJSONObject(i)?.optString("words").toString()
                        list.add(line)
                    }
                }
            }
        }
        return list
    }

    /**
     * Reads the adapter rather than pageList, so it serializes the rows that initViews() loaded.
     */
    override fun getContent(): String {
        return listToJsonArray(adapter.getValues()).toString()
    }
}
