/*
 * Recognizes the front side of an ID card with the Baidu OCR SDK and keeps the response as a raw
 * JSON string. initViews turns that string, or a saved document if there is one, into an ordered
 * label-to-value map and gives it to an editable adapter. getContent and pageList both read the
 * adapter's map, not resultJson, so they follow what the adapter holds at that moment.
 * getPreviewView must run before initViews, because it creates the binding.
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
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.tools.app.common.jsonArrayToMap
import com.tools.app.common.mapToJsonArray
import com.tools.app.ui.adapter.OcrResultAdapter
import com.tools.app.utils.Logger
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class IdCardModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var binding: LayoutOcrTextResultContentBinding? = null
    /**
     * Empty until onResult sets it. The branch of buildIdCardMap without a document parses it and
     * does not catch JSONException, so it needs a successful recognition first.
     */
    private var resultJson = ""
    private val adapter = OcrResultAdapter()
    override fun exportResult() {
        binding?.recyclerView?.let { commonGeneratePdf(it) }
    }

    override fun initViews() {
        // Marks the adapter as editable before it receives the map. Later reads of the content go
        // through the adapter's map.
        adapter.editable = true
        adapter.setResultMap(buildIdCardMap())
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        val param = IDCardParams()
        // Only the front side is requested, which is why buildIdCardMap reads only front-side
        // fields.
        param.idCardSide = IDCardParams.ID_CARD_SIDE_FRONT
        // 设置本地图片文件
        param.setImageFile(File(image[0]))

        OCR.getInstance(context).recognizeIDCard(param, object : OnResultListener<IDCardResult?> {
            override fun onResult(result: IDCardResult?) {
                Logger.info("onResult:" + result?.jsonRes)
                // If jsonRes is null, toString stores the text "null", not an empty string.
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
        binding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return binding?.root!!
    }

    override fun getToolbarView(): View {
        val toolbarBinding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        exportBinding = toolbarBinding
        return toolbarBinding.root
    }

    override fun getHeaderView(): View {
        toggleBinding = initToggleImageView()
        return toggleBinding?.root!!
    }

    /**
     * A saved document wins, and a JSON error there returns an empty map. Otherwise the code reads
     * words_result, and getJSONObject throws if that key is missing. The six entries go into a
     * LinkedMap, which keeps insertion order, so the rows always appear in the fixed order used
     * below.
     */
    private fun buildIdCardMap(): LinkedMap<String, String> {
        val idCardMap = LinkedMap<String, String>()
        if (hasDocument()) {
            try {
                val documentEntity = document
                return jsonArrayToMap(JSONArray(documentEntity?.content.toString()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Reached only when parsing the document failed.
            return idCardMap
        } else {
            // 获取识别结果中的 words_result 对象
            val jsonObject = JSONObject(resultJson).getJSONObject("words_result")
            // 获取各项字段并处理空值
            idCardMap["姓名"] = jsonObject.optJSONObject("姓名")?.optString("words") ?: ""
            idCardMap["性别"] = jsonObject.optJSONObject("性别")?.optString("words") ?: ""
            // A field that is missing, or one without "words", still adds its key with "". The row
            // stays visible with an empty value.
            idCardMap["民族"] = jsonObject.optJSONObject("民族")?.optString("words") ?: ""
            idCardMap["出生"] = jsonObject.optJSONObject("出生")?.optString("words") ?: ""
            idCardMap["住址"] = jsonObject.optJSONObject("住址")?.optString("words") ?: ""
            idCardMap["公民身份号码"] = jsonObject.optJSONObject("公民身份号码")?.optString("words") ?: ""
            // 返回构建好的 map
            return idCardMap
        }
    }

    fun setResultJson(resultJson: String) {
        this.resultJson = resultJson
    }

    override fun getContent(): String {
        return mapToJsonArray(adapter.getResultMap()).toString()
    }

    /**
     * Before initViews, this reflects the adapter's initial map, not the recognition result.
     */
    override val pageList: List<String> get() {
        return flattenMap(adapter.getResultMap())
    }
}
