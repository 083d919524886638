/*
 * Runs seal recognition on one selected image and shows each seal found as a text page in a list,
 * which can be exported as a PDF. bindImages stores the paths and calls recognize, which starts
 * request as a bare coroutine and reports the outcome to listener. pageList builds pages either
 * from a saved document's JSON array or from the newly parsed seal items. initViews feeds those
 * pages to the adapter, and getContent turns the adapter's values back into JSON. getPreviewView
 * must run before initViews or exportResult, because both do nothing while binding is null.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.ocr.model.ClassificationResult
import com.tools.app.common.FileHelper
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.net.requestBaidu
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException

class OcrSealModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var binding: LayoutOcrTextResultContentBinding? = null
    /**
     * Stays null until a request succeeds; if requestBaidu yields null, request returns false.
     */
    private var sealItems: List<ClassificationResult>? = null
    private val adapter = GeneralResultAdapter()

    // Uploads the first image for seal recognition and keeps the parsed seals.
    private suspend fun request(): Boolean {
        val images = imagePaths ?: return false
        // Only the first path is sent. An empty list throws here, and resumeWith then reports
        // onLoaded(false).
        val path = images[0]
        // The body is form-encoded as a single image field.
        val content = "image=" + encodeImagePath(path)
        Logger.info("filesize:" + FileHelper.getFileLength(File(images[0])))
        sealItems = requestBaidu<List<ClassificationResult>>(
            baiduApi.recognizeSeal(content.toRequestBody())
        )
        return sealItems != null
    }

    override fun exportResult() {
        binding?.let {
            commonGeneratePdf(it.recyclerView)
        }
    }

    override fun initViews() {
        // pageList is rebuilt on every read, so this shows results only if recognition or document
        // loading has already finished.
        adapter.setValues(pageList)
        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        recognize()
    }

    override fun getPreviewView(): View {
        LayoutOcrTextResultContentBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        ).also {
            binding = it
            return it.root
        }
    }

    override fun getToolbarView(): View {
        LayoutOcrTextResultFooterBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        ).also {
            exportBinding = it
            return it.root
        }
    }

    override fun getHeaderView(): View {
        initToggleImageView().also {
            toggleBinding = it
            return it.root
        }
    }

    override val pageList: List<String> get() {
        val list = mutableListOf<String>()
        val f = hasDocument()
        // A loaded document wins over fresh results. Malformed JSON content gives an empty page
        // list instead of throwing.
        if (f) {
            try {
                list.addAll(jsonArrayToList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // Each seal becomes one page: a type line, the major text, then each minor text on its
            // own line. For example, a circle seal with major "A" and minor "B" gives
            // "类型：圆章\nA\nB\n".
            sealItems?.forEach {
                val str = StringBuilder()
                str.append("类型：" + when (it.type) {
                        "rectangle" -> "方章"
                        "ellipse" -> "椭圆章"
                        "circle" -> "圆章"
                        else -> "其他"
                    })
                str.append("\n")
                str.append(it.major?.words)
                str.append("\n")
                it.minor?.forEach { label ->
                    str.append(label.words)
                    str.append("\n")
                }
                list.add(str.toString())
            }
        }
        return list
    }

    private fun recognize() {
        ::request.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.IO

            override fun resumeWith(result: Result<Boolean>) {
                // On failure the footer is not bound, but listener.onLoaded is told it failed.
                if (result.isSuccess) {
                    bindListener()
                    // This is true only when request stored a non-null seal list.
                    listener?.onLoaded(result.getOrDefault(false))
                } else {
                    listener?.onLoaded(false)
                }
            }
        })
    }

    /**
     * Saves the pages the adapter holds from the last initViews, not sealItems directly.
     */
    override fun getContent(): String = listToJsonArray(adapter.getValues()).toString()

}
