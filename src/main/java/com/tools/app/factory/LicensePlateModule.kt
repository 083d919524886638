/*
 * Recognizes a licence plate in the first selected image and shows it as one text entry in a list.
 * bindImages calls the OCR SDK's plate recognizer asynchronously, stores the response text in
 * jsonResult, then calls bindListener and reports onLoaded(true); errors report onLoaded(false).
 * pageList builds entries from a saved document when one exists and otherwise from jsonResult,
 * initViews feeds them to the adapter, and getContent writes the adapter's values back as a JSON
 * array. getPreviewView has to run first for initViews and exportResult to reach the list view.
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

class LicensePlateModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var binding: LayoutOcrTextResultContentBinding? = null
    /**
     * Parsing this empty default throws JSONException, which pageList catches, so before a
     * response arrives pageList is empty.
     */
    var jsonResult: String = ""
    private val adapter: GeneralResultAdapter = GeneralResultAdapter()

    override fun exportResult() {
        binding?.recyclerView?.let { commonGeneratePdf(it) }
    }

    override fun initViews() {
        adapter.setValues(pageList)
        binding?.let { b ->
            b.recyclerView.layoutManager = LinearLayoutManager(context)
            b.recyclerView.adapter = adapter
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        val param = OcrRequestParams()
        // Only the first path is sent; an empty list throws here.
        param.imageFile = File(image[0])

        OCR.getInstance(context).recognizeLicensePlate(param,
            object : OnResultListener<OcrResponseResult?> {
                override fun onResult(result: OcrResponseResult?) {
                    Logger.info("onResult:${result?.jsonRes}")
                    // A null jsonRes is stored as the text "null", which pageList cannot parse as
                    // an object, so the list stays empty.
                    jsonResult = result?.jsonRes.toString()
                    bindListener()
                    listener?.onLoaded(true)
                }

                override fun onError(error: OCRError?) {
                    Logger.info("onError:${error?.errorCode}")
                    listener?.onLoaded(false)
                }
            })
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

    override val pageList: List<String> get() {
        val list = ArrayList<String>()
        // One try covers both branches, so malformed document content or a malformed response ends
        // the parse and returns whatever was added before the failure.
        try {
            if (hasDocument()) {
                list.addAll(jsonArrayToList(JSONArray(document?.content.toString())))
            } else {
                // Fresh OCR response: plate colour label followed by the plate number
                val color = JSONObject(jsonResult).optJSONObject("words_result")?.optString("color")
                jsonResult.let {
                    val json = JSONObject(it)
                    val words = json.optJSONObject("words_result")
                    words?.apply {
                        // A colour other than the four listed, or a missing color field, falls
                        // back to the last label.
                        val colorName = when (color) {
                            "white" -> "白牌"
                            "blue" -> "蓝牌"
                            "yellow" -> "黄牌"
                            "green" -> "绿牌"
                            else -> "其他"
                        }
                        // Adds one entry made of the label, a newline and the plate number; for
                        // example, color "blue" gives the blue label, a line break, then the
                        // number. getString throws when number is absent, so nothing is added.
                        list.add("$colorName\n${getString("number")}")
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }

    override fun getContent(): String {
        return listToJsonArray(adapter.getValues()).toString()
    }
}
