/*
 * Recognizes a table in the first bound image, saves the returned encoded spreadsheet as a local
 * file, and previews it in a web fragment or exports it. bindImages stores the image paths and
 * starts recognize, which runs request as a coroutine on Dispatchers.IO. request stores the
 * service's excelFile value in a new saveResult, and the continuation writes that value to a
 * unique Excel path, then records the path, outputDir and suffix "xlsx". saveResult is the state
 * these methods share: getContent serializes it, and initViews restores it from the document when
 * none exists. previewOnline needs getPreviewView to have run first so that mFragment is set.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.OcrWebResultContentBinding
import com.google.gson.Gson
import com.mobile.auth.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileHelper
import com.tools.app.common.PdfExporter
import com.tools.app.common.baiduApi
import com.tools.app.common.encodeImagePath
import com.tools.app.common.showToast
import com.tools.app.net.previewApi
import com.tools.app.net.previewBody
import com.tools.app.net.requestBaiduTable
import com.tools.app.net.toRequestBody
import com.tools.app.ui.WebFragment
import com.tools.app.utils.Logger
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class OcrTableModule(tag: String, context: Context) : OcrModule(tag, context) {

    var mFragment: WebFragment? = null
        private set
    var saveResult: TableSaveResult? = null
        private set
    private var binding: OcrWebResultContentBinding? = null

    /**
     * Returns false when no image paths are bound or the table lookup yields null. Only the first
     * path is sent, in a form body with return_excel=true, and the file size is only logged.
     */
    private suspend fun request(): Boolean {
        val _data = imagePaths ?: return false
        val image = _data[0]
        val data = "return_excel=true&&image=${encodeImagePath(image)}"
        val str: RequestBody = data.toRequestBody()
        val fileSize = FileHelper.getFileLength(File(_data[0]))
        Logger.info("filesize:$fileSize")
        val table = baiduApi.recognizeTable(str)
        val table1 = requestBaiduTable(table) ?: return false
        Logger.info("taskid:${Gson().toJson(table1)}")
        val suffix = table1.excelFile
        // Replaces any earlier result, and its path stays empty until resumeWith saves the file.
        saveResult = TableSaveResult("", "", suffix)
        bindListener()
        return true
    }

    /**
     * Click handler for the Excel action, which does nothing until outputDir holds a non-blank
     * path from saving or restoring.
     */
    private fun onExportClick(view: View) {
        outputDir?.run {
            if (isNotBlank()) {
                notifySaved(File(this))
            }
        }
    }

    /**
     * Returns silently when there is no fragment or result. The fragment's context is cast to
     * LifecycleOwner, so it must be one.
     */
    fun previewOnline() {
        val nonNullWeb = mFragment ?: return
        val context = nonNullWeb.requireContext()
        val result = saveResult ?: return
        val path = result.path
        if (path.isNullOrEmpty()) {
            showToast("预览失败，请导出查看或者退出重试试")
            return
        }
        mFragment?.showLoading()
        val file = File(path)
        val builder = MultipartBody.Builder()
        val mediaType: MediaType = "application/otcet-stream".toMediaType()
        val requestBody: RequestBody = file.asRequestBody(mediaType)
        builder.addFormDataPart("file", file.name, requestBody)
        builder.setType(MultipartBody.FORM)
        val lifecycleOwner = context as LifecycleOwner
        // The upload runs in that lifecycle's scope, so it is cancelled with it, and an empty
        // sourceUrl is treated as a failed preview.
        lifecycleOwner.lifecycleScope.launch {
            val body = previewApi.uploadFile(builder.build()).previewBody()
            val url = body?.content?.sourceUrl ?: ""
            mFragment!!.hideLoading()
            if (url.isEmpty()) {
                showToast("预览失败，请导出查看或者退出重试")
                return@launch
            }
            mFragment!!.previewOnline(url)
        }
    }

    private fun recognize() {
        ::request.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.IO

            override fun resumeWith(result: Result<Boolean>) {
                // Only a successful run with a non-empty encoded payload leads to a save.
                // Otherwise getOrDefault(false) passes false for exceptions, or the returned flag,
                // straight to onLoaded.
                if (result.isSuccess && saveResult != null && saveResult!!.encoded.isNotEmpty()) {
                    val path = FileHelper.createUniqueExcelPath(this@OcrTableModule.context, fileName)
                    FileHelper.saveBase64ToFile(
                        saveResult?.encoded.orEmpty(),
                        path
                    ) { newPath ->
                        saveResult?.path = newPath
                        saveResult?.type = "xlsx"
                        this@OcrTableModule.outputDir = newPath
                        this@OcrTableModule.suffix = "xlsx"
                        bindListener()
                        // pathValid is true only when the saver reported a non-empty path and the
                        // payload is still non-empty.
                        val pathValid = newPath.isNotEmpty() && saveResult?.encoded.orEmpty().isNotEmpty()

                        listener?.onLoaded(pathValid)
                    }
                    return
                }
                listener?.onLoaded(result.getOrDefault(false))
            }
        })
    }

    /**
     * With a LifecycleOwner context the export runs on IO; otherwise it runs on the calling
     * thread.
     */
    override fun exportResult() {
        val owner = context
        if (owner is LifecycleOwner) {
            // 有生命周期时在后台协程中导出
            owner.lifecycleScope.launch(Dispatchers.IO) {
                exportResultFile()
            }
        } else {
            exportResultFile()
        }
    }

    private fun exportResultFile() {
        val actualPath = outputDir
        if (actualPath.isNullOrBlank()) return
        // "docx" is the default initViews gives a restored result that has no type. Every other
        // suffix, "xlsx" included, goes to exportExcel.
        val parseFile = if (suffix == "docx") {
            PdfExporter().exportWord(context, actualPath)
        } else {
            PdfExporter().exportExcel(context, actualPath)
        }

        notifyExported(File(parseFile))
    }

    override fun initViews() {
        // Restores only when recognition has not already set a result. A missing path gives an
        // empty outputDir, a missing type gives "docx", and the callback gets empty strings in
        // place of nulls.
        if (saveResult == null) {
            val json = Gson().fromJson(document?.content, TableSaveResult::class.java)
            saveResult = json
            outputDir = json?.path ?: ""
            suffix = saveResult?.type ?: "docx"
            resultCallback?.onResult(outputDir ?: "", suffix ?: "")
        }
    }

    /**
     * Each call replaces the stored paths and starts a new recognition.
     */
    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        recognize()
    }

    override val pageList: List<String> get() = emptyList()
    override fun canExport(): Boolean = true

    /**
     * Gson writes "null" when no result exists; initViews reads this text back from the document.
     */
    override fun getContent(): String = Gson().toJson(saveResult)
    /**
     * The fragment is added into R.id.content and committed at once, so mFragment is usable right
     * after. The context must be a BaseActivity.
     */
    override fun getPreviewView(): View {
        val binding = OcrWebResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        val fragment = WebFragment()
        val activity = context as BaseActivity
        activity.supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.content, fragment, "fragment")
            .show(fragment)
            .commitNowAllowingStateLoss()
        mFragment = fragment
        return binding.root
    }

    override fun getToolbarView(): View {
        val binding =
            LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        // Only the PDF and Excel actions stay visible, and only Excel gets a click handler here.
        binding.actionTranslate.visibility = View.GONE
        binding.actionSplit.visibility = View.GONE
        binding.actionCopy.visibility = View.GONE
        binding.actionWord.visibility = View.GONE
        binding.actionPdf.visibility = View.VISIBLE
        binding.actionExcel.visibility = View.VISIBLE
        binding.actionExcel.setOnClickListener(this::onExportClick)
        exportBinding = binding
        return binding.root
    }

    override fun getHeaderView(): View {
        val binding = initToggleImageView()
        toggleBinding = binding
        // INVISIBLE hides the tips but keeps their space in the layout.
        binding.tips.visibility = View.INVISIBLE
        return binding.root
    }

}
