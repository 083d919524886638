/*
 * Reads codes from the first bound image through the OCR SDK's asynchronous QR call and lists each
 * decoded code as type-and-content text in a RecyclerView. On success the raw JSON is kept in
 * resultJson, then bindListener and onLoaded(true) are called. pageList parses either a stored
 * document or that JSON, and initViews loads the result into the adapter. getContent writes the
 * adapter values back as a JSON array, the same form pageList reads from a document. The context
 * must be a LifecycleOwner.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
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
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 二维码OCR处理模块。
 * 使用百度OCR二维码识别API。
 *
 * @param tag 标签
 * @param context 上下文
 */
class OcrQRCodeModule(tag: String, context: Context) : OcrModule(tag, context) {

    /** 适配器实例 */
    val adapter = GeneralResultAdapter()
    /** 识别结果JSON字符串 */
    var resultJson: String? = null
    /** 二维码结果内容绑定 */
    var binding: LayoutOcrTextResultContentBinding? = null
        private set

    override fun initViews() {
        // The adapter gets its values on the calling thread, while attaching the layout manager
        // and adapter is posted to the main thread.
        adapter.setValues(pageList)
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            binding?.apply {
                recyclerView.layoutManager = LinearLayoutManager(this@OcrQRCodeModule.context)
                recyclerView.adapter = adapter
            }
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        this.imagePaths = image
        val param = OcrRequestParams()
        // Only the first image is recognized, and an empty list throws here.
        param.imageFile = File(image[0])
        OCR.getInstance(context).recognizeQrcode(param, object : OnResultListener<OcrResponseResult> {
            override fun onResult(result: OcrResponseResult?) {
                Logger.info("onResult:${result?.jsonRes}")
                resultJson = result?.jsonRes
                bindListener()
                // Success is reported whenever the SDK calls onResult, whatever the JSON holds;
                // pageList sorts out its contents later.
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
        this.exportBinding = binding
        return binding.root
    }

    override fun getHeaderView(): View {
        val binding = initToggleImageView()
        this.toggleBinding = binding
        return binding.root
    }

    override fun exportResult() {
        binding?.apply {
            commonGeneratePdf(recyclerView)
        }
    }

    override val pageList: List<String> get() {
        val list = mutableListOf<String>()
        if (hasDocument()) {
            try {
                // A stored document must hold a JSON array of strings, as written by getContent;
                // malformed JSON is printed and yields an empty list.
                list.addAll(jsonArrayToList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            resultJson?.run {
                // If the response has no codes_result array, the list stays empty.
                val array = JSONObject(this).optJSONArray("codes_result")
                array?.let {
                    for (index in 0 until array.length()) {
                        // Each code entry turns into one two-line item; for example, type T and
                        // text x give "类型:T\n内容:x".
                        val text = "类型:${array.optJSONObject(index)?.optString("type")}\n内容:${
                            array.optJSONObject(index).optString("text")
                        }"
                        list.add(text)
                    }
                }
            }
        }
        return list
    }

    /**
     * Serializes what the adapter shows, so a document saved from this reloads through the
     * hasDocument branch of pageList.
     */
    override fun getContent() = listToJsonArray(adapter.getValues()).toString()
}
