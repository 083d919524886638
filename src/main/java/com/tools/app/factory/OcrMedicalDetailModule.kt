/*
 * Recognizes a medical invoice in the first bound image and shows its document data as rows of
 * text. Calling bindImages stores the paths and starts request on Dispatchers.IO. The request
 * fills medicalResult, and the continuation reports the outcome to the listener. pageList picks
 * the rows, either from a saved document's JSON array or from the live result. initViews copies
 * those rows into the adapter. getContent saves the adapter's rows as a JSON array, which is the
 * same form pageList reads back.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tools.app.common.FileHelper
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.common.jsonArrayToList
import com.tools.app.common.listToJsonArray
import com.tools.app.net.requestBaiduWords
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import kotlinx.coroutines.Dispatchers
import app.ocr.model.MedicalInvoice
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import org.json.JSONArray
import org.json.JSONException
import java.io.File

class OcrMedicalDetailModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var medicalBinding: LayoutOcrTextResultContentBinding? = null
    private var medicalResult: MedicalInvoice? = null
    private val adapter = GeneralResultAdapter()

    /**
     * Do recognize
     */
    private suspend fun request(): Boolean {
        // A null path list returns false. An empty list throws at images[0], and that exception
        // reaches resumeWith as a failure.
        val images = imagePaths ?: return false

        val imageParams = "image=" + encodeImagePath(images[0])
        // The size of the file about to be uploaded is logged before the request is sent.
        Logger.info("filesize:${FileHelper.getFileLength(File(images[0]))}")
        // The cast throws if wordsResult has another type. Like any exception inside request, it
        // ends as onLoaded(false).
        medicalResult = requestBaiduWords(baiduApi.recognizeMedicalDetail(
            imageParams.toRequestBody()
        ))?.wordsResult as MedicalInvoice?

        return medicalResult != null
    }

    override fun exportResult() {
        medicalBinding?.apply {
            commonGeneratePdf(recyclerView)
        }
    }

    override fun initViews() {
        // pageList is read once here. This call must come after recognition or document load, or
        // the adapter gets an empty list.
        adapter.setValues(pageList)

        medicalBinding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image

        startRecognize()
    }

    override fun getPreviewView(): View {
            val binding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
            medicalBinding = binding
            return binding.root
        }

    override fun getToolbarView(): View {
            val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
            // Unlike the wine module, every footer action stays visible here.
            exportBinding = binding
            return binding.root
        }

    override fun getHeaderView(): View {
            // The header is the shared toggle image view, kept in toggleBinding.
            val binding = initToggleImageView()
            toggleBinding = binding
            return binding.root
        }

    override val pageList: List<String> get() {
        return ArrayList<String>().apply {
            if (hasDocument()) {
                try {
                    // Null content becomes the string null, which JSONArray rejects. The
                    // JSONException is caught, and an empty list is returned.
                    val array = JSONArray(this@OcrMedicalDetailModule.document?.content.toString())
                    this.addAll(jsonArrayToList(array))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                // With no saved document, a missing invoice or missing documentData gives an empty
                // list.
                this.addAll(medicalResult?.documentData ?: listOf())
            }
        }
    }

    private fun startRecognize() {
        ::request.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.IO

            override fun resumeWith(result: kotlin.Result<Boolean>) {
                result.onSuccess {
                    // onLoaded fires for every outcome, so a null response ends loading as a
                    // failure.
                    if (it) {
                        bindListener()
                    }
                    listener?.onLoaded(it)
                }.onFailure {
                    listener?.onLoaded(false)
                }
            }

        })
    }

    /**
     * This saves the adapter's current rows, which are the ones initViews copied from pageList. A
     * later pageList call on the saved document parses this same array.
     */
    override fun getContent(): String = listToJsonArray(adapter.getValues()).toString()
}
