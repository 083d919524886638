/*
 * Recognizes a bank card from the first bound image through the Baidu API and shows its fields as
 * a key/value list. bindImages stores the paths and starts a coroutine on Dispatchers.IO whose
 * request fills bankCardResult, then the listener is told whether a result came back.
 * getPreviewView must run before initViews and exportResult, because those act only on the stored
 * binding and silently skip when it is null. getContent and pageList both read the adapter's map,
 * so whatever the adapter holds when they are called is what gets saved or paged.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.ocr.model.BankCardResult
import com.tools.app.common.encodeImagePath
import com.tools.app.common.FileHelper
import com.tools.app.common.baiduApi
import com.tools.app.common.jsonArrayToMap
import com.tools.app.common.mapToJsonArray
import com.tools.app.net.requestBaidu
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.OcrResultAdapter
import com.tools.app.utils.Logger
import kotlinx.coroutines.Dispatchers
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine

class OcrBankCardModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var bankCardBinding: LayoutOcrTextResultContentBinding? = null
    private var bankCardResult: BankCardResult? = null
    private val adapter = OcrResultAdapter()

    // Saved documents are restored from their stored JSON, otherwise the fields come from the recognition result.
    private fun buildCardMap(): LinkedMap<String, String> {
        // If a document's content does not parse as a JSON array, the exception is printed and
        // this empty map is returned, so the list shows nothing.
        val map = LinkedMap<String, String>()
        if (hasDocument()) {
            try {
                return jsonArrayToMap(JSONArray(document?.content.toString()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (bankCardResult != null) {
            // Card type 1 and 2 get their own labels, and any other value, including a null type,
            // falls through to the third label.
            val cardType = when (bankCardResult?.cardType) {
                1 -> "借记卡"
                2 -> "信用卡"
                else -> "不能识别"
            }
            // Missing fields become empty strings, so a new recognition always yields all five
            // keys, in this insertion order.
            map["银行卡卡号"] = bankCardResult?.cardNumber ?: ""
            map["有效期"] = bankCardResult?.validDate ?: ""
            map["银行名称"] = bankCardResult?.bankName ?: ""
            map["银行卡类型"] = cardType
            map["持卡人"] = bankCardResult?.holderName ?: ""
        }
        return map
    }

    private suspend fun request(): Boolean {
        // Without image paths the request reports failure before any network call, and only the
        // first path is ever sent even when several are bound.
        val paths = imagePaths ?: return false
        val path = paths[0]
        val param: String = "image=" + encodeImagePath(path)
        Logger.info("filesize:" + FileHelper.getFileLength(File(paths[0])))
        val call = baiduApi.recognizeBankCard(param.toRequestBody())
        bankCardResult = requestBaidu(call)
        // True means only that a result object came back, not that any of its fields were filled.
        return bankCardResult != null
    }

    override fun exportResult() {
        bankCardBinding?.let { commonGeneratePdf(it.recyclerView) }
    }

    override fun initViews() {
        // The adapter is put in editable mode before it receives the map, whether that map came
        // from a saved document or from a fresh recognition.
        adapter.editable = true
        adapter.setResultMap(buildCardMap())
        bankCardBinding?.let {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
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

            override fun resumeWith(result: Result<Boolean>) {
                // A failed request is reported to the listener as no fields found.
                if (result.isSuccess) {
                    val data = result.getOrThrow()
                    if (data) {
                        bindListener()
                    }
                    listener?.onLoaded(data)
                } else {
                    result.exceptionOrNull()?.printStackTrace()
                    listener?.onLoaded(false)
                }
            }
        })
    }

    override fun getPreviewView(): View {
            // Each read inflates a new binding and replaces the stored one, so initViews and
            // exportResult act on the view from the latest read.
            bankCardBinding =
                LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
            return bankCardBinding!!.root
        }
    override fun getToolbarView(): View {
            exportBinding =
                LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
            return exportBinding!!.root
        }
    override fun getHeaderView(): View {
            toggleBinding = initToggleImageView()
            return toggleBinding!!.root
        }
    /**
     * Saved content is the adapter's current map as a JSON array, the same shape buildCardMap
     * parses back for a restored document.
     */
    override fun getContent(): String = mapToJsonArray(adapter.getResultMap()).toString()
    override val pageList: List<String>
        get() = flattenMap(adapter.getResultMap())
}
