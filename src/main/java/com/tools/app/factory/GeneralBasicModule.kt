/*
 * Recognizes general text in the first given image with the Baidu OCR SDK and shows the recognized
 * words as a list of lines. getPreviewView must run first, because it creates the binding that
 * initViews and exportResult use. A successful recognition stores its result before the listener
 * is told, so initViews can then read pageList from it. Lines from a saved document take priority
 * over a fresh result, and getContent turns the adapter's values back into a JSON array.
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

class GeneralBasicModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Stays null until getPreviewView inflates it. Every use is null-safe, so initViews and
     * exportResult do nothing if they are called earlier.
     */
    private var binding: LayoutOcrTextResultContentBinding? = null

    private var generalResult: GeneralResult? = null
    private val adapter = GeneralResultAdapter()
    override fun exportResult() {
        binding?.recyclerView?.let { commonGeneratePdf(it) }
    }

    override fun initViews() {
        // pageList is read once here, so the adapter gets a snapshot. With no saved document and
        // no stored result, the snapshot is an empty list.
        adapter.setValues(pageList)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        // 通用文字识别参数设置
        val param = GeneralBasicParams()
        // Only the first path is recognized, so the list must be non-empty. Any further paths are
        // only kept in imagePaths.
        param.setImageFile(File(image[0]))
        OCR.getInstance(context).recognizeGeneralBasic(param, object : OnResultListener<GeneralResult?> {
            override fun onResult(result: GeneralResult?) {
                Logger.info("onResult:" + result?.wordList)
                // The result is stored before bindListener and onLoaded(true). A listener that
                // reacts to the load then sees pageList built from this result.
                setGeneralResult(result)
                bindListener()
                listener?.onLoaded(true)
            }

            override fun onError(error: OCRError?) {
                Logger.info("onError:" + error?.errorCode)
                // On failure, generalResult keeps whatever value it had before.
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
     * If a document exists, its content is parsed as a JSON array of lines. A parse failure gives
     * an empty list and does not fall back to generalResult. Otherwise each recognized word adds
     * one entry through its toString, so three words give three lines.
     */
    override val pageList: List<String> get() {
        val values = mutableListOf<String>()
        if (hasDocument()) {
            try {
                val documentEntity = document
                values.addAll(jsonArrayToList(JSONArray(documentEntity?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else
            generalResult?.let { for (word in it.wordList) values.add(word.toString()) }

        return values
    }

    override fun getContent(): String {
        // Serializes what the adapter holds now, not pageList, so it follows the adapter's current
        // values.
        return listToJsonArray(adapter.getValues()).toString()
    }

    fun setGeneralResult(generalResult: GeneralResult?) {
        this.generalResult = generalResult
    }
}
