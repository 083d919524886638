/*
 * Shows web-image OCR text in a list and exports it as a PDF. getPreviewView must run first,
 * because it creates the binding that initViews and exportResult use. bindImages sends the first
 * image to the Baidu OCR service, stores the GeneralResult and then notifies the listener.
 * pageList takes its text from saved document JSON when a document exists, and from the OCR words
 * otherwise. initViews gives that text to the adapter, and getContent serializes the adapter's
 * values back to JSON.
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
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import org.json.JSONArray
import org.json.JSONException
import java.io.File

class OcrWebimageModule(tag: String, context: Context) : OcrModule(tag, context) {
    private val adapter = GeneralResultAdapter()
    /**
     * Only getPreviewView sets this; while it is null, initViews and exportResult do nothing with
     * the views.
     */
    private var binding: LayoutOcrTextResultContentBinding? = null
    var generalResult: GeneralResult? = null

    override fun exportResult() {
        binding?.apply {
            commonGeneratePdf(recyclerView)
        }
    }

    override fun initViews() {
        // pageList builds a new list on every read, so the adapter gets a snapshot; later edits
        // live only in the adapter, which getContent reads.
        adapter.setValues(pageList)
        binding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image

        val param = GeneralBasicParams()
        // Only the first path is recognized, and an empty list throws here.
        param.setImageFile(File(image[0]))
        // 调用网络图片文字识别服务
        OCR.getInstance(context)
            .recognizeWebimage(param, object : OnResultListener<GeneralResult?> {
                override fun onResult(result: GeneralResult?) {
                    Logger.info("onResult:${result?.wordList}")
                    generalResult = result
                    bindListener()
                    // generalResult is stored before onLoaded(true), so a pageList read inside the
                    // callback already sees the recognized words.
                    listener?.onLoaded(true)
                }

                override fun onError(error: OCRError?) {
                    Logger.info("onError:${error?.errorCode}")
                    // On failure generalResult keeps its previous value, so pageList still returns
                    // the old words or an empty list.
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

    /**
     * Saved document content takes priority over OCR results; malformed JSON is only printed, and
     * the list then stays empty.
     */
    override val pageList: MutableList<String> get() {
        val result = mutableListOf<String>()
        if (hasDocument()) { // 初始数据有值时，复用旧数据
            try {
                result.addAll(jsonArrayToList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            generalResult?.apply {
                wordList.forEach { result.add(it.toString()) }
            }
        }
        return result
    }

    override fun getContent(): String {
        // This reads the adapter and not pageList, so it saves whatever values the adapter
        // currently holds.
        return listToJsonArray(adapter.getValues()).toString()
    }
}
