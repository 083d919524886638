/*
 * Recognizes a vehicle license from the first selected image with the Baidu OCR SDK and presents
 * its fields as editable key/value rows. bindImages stores the raw result JSON, calls bindListener
 * and reports success. initViews then builds an ordered field map, from a saved document or from
 * that JSON, and hands it to the adapter. getContent and pageList both read back from the adapter,
 * so they carry any user edits rather than the original recognition.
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
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.jsonArrayToMap
import com.tools.app.common.mapToJsonArray
import com.tools.app.ui.adapter.OcrResultAdapter
import com.tools.app.utils.Logger
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class OcrVehicleLicenseModule(tag: String, context: Context) : OcrModule(tag, context) {
    private val adapter = OcrResultAdapter()
    /**
     * Holds the SDK's raw JSON. buildFieldMap consults it only when no saved document exists.
     */
    private var resultJson: String = ""
    private var binding: LayoutOcrTextResultContentBinding? = null
    fun setResultJson(resultJson: String) {
        this.resultJson = resultJson
    }

    // Field values come from the saved document if there is one, else from the recognition result
    private fun buildFieldMap(): LinkedMap<String, String> {
        // LinkedMap keeps insertion order, so the rows appear in the order of the configured field
        // list.
        val map = LinkedMap<String, String>()
        if (hasDocument()) {
            try {
                val array = JSONArray(document?.content.toString())
                // A document's map is returned as stored. If its content is not a valid JSON
                // array, the error is printed and the empty map below is returned.
                return jsonArrayToMap(array)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            resultJson.also { json ->
                json?.let {
                    val obj = JSONObject(json)
                    val result = obj.optJSONObject("words_result")
                    // Every configured field gets an entry even when the response lacks it: with
                    // fields [A, B] and words_result {"A":{"words":"x"}}, the map is {A=x, B=""}.
                    OcrHomeConfig.accessor.vehicleLicenseFields.forEach {
                        map.put(it, result?.optJSONObject(it)?.optString("words") ?: "")
                    }
                }
            }
        }
        return map
    }

    override fun exportResult() {
        binding?.recyclerView?.let {
            commonGeneratePdf(it)
        }
    }

    override fun initViews() {
        // Fields are editable, so getContent() and pageList reflect user corrections from the
        // adapter rather than the recognized text.
        adapter.editable = true
        adapter.setResultMap(buildFieldMap())
        binding?.also {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    /**
     * Only image[0] is recognized, so an empty list throws before the request is sent.
     */
    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        val param = OcrRequestParams()
        param.setImageFile(File(image[0]))
        OCR.getInstance(context)
            .recognizeVehicleLicense(param, object : OnResultListener<OcrResponseResult?> {
                override fun onResult(result: OcrResponseResult?) {
                    Logger.info("onResult:" + result?.jsonRes)
                    setResultJson(result?.jsonRes.toString())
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
        binding = LayoutOcrTextResultContentBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        return binding!!.root
    }

    override fun getToolbarView(): View {
        val binding =
            LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        exportBinding = binding
        return binding.root
    }

    override fun getHeaderView(): View {
        val binding = initToggleImageView()
        toggleBinding = binding
        return binding.root
    }

    override fun getContent(): String {
        return mapToJsonArray(adapter.getResultMap()).toString()
    }

    /**
     * Reads the adapter's current map, so it reflects what initViews() loaded plus any edits made
     * since.
     */
    override val pageList: List<String> get() {
        return flattenMap(adapter.getResultMap())
    }
}
