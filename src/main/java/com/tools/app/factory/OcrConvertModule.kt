/*
 * Runs an image-to-document conversion screen. bindImages stores the image paths and starts
 * recognize, which runs the suspending request with the IO dispatcher. request submits the first
 * image as a document-conversion task and polls it, falling back to table recognition when no
 * finished task is obtained. The resulting Word and Excel links are downloaded to local paths and
 * kept in saveResult, which is saved as JSON by getContent and restored by initViews.
 * getToolbarView must run before the action buttons can be shown, and getPreviewView must run
 * before previewOnline, which uploads the saved file and shows the returned URL in the
 * WebFragment.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.mobile.auth.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileHelper
import com.tools.app.common.PdfExporter
import com.tools.app.common.encodeImagePath
import com.tools.app.common.baiduApi
import com.tools.app.common.showToast
import com.tools.app.net.previewApi
import com.tools.app.net.previewBody
import com.tools.app.net.requestBaidu
import com.tools.app.net.requestBaiduTable
import com.tools.app.net.toRequestBody
import com.tools.app.ui.WebFragment
import com.tools.app.utils.Logger
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.OcrWebResultContentBinding
import app.ocr.model.OcrTaskResult
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class OcrConvertModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var previewBinding: OcrWebResultContentBinding? = null
    var mFragment: WebFragment? = null
        private set
    /**
     * Built in recognize from the downloaded Word and Excel paths plus both remote links; null
     * until recognition finishes or a saved document is restored.
     */
    var saveResult: SaveFileResult? = null
    /**
     * Set either by polling, when a task reaches retCode 3, or by the table fallback, which fills
     * in only the Excel value.
     */
    var taskResult: OcrTaskResult? = null
        private set

    override fun bindImages(image: ArrayList<String>) {
        // imagePaths must be set before recognize, because request reads it as soon as the
        // coroutine starts.
        this.imagePaths = image
        this.recognize()
    }

    override fun initViews() {
        // Restores only once, so a saveResult already set by recognize is kept. If document is
        // null, saveResult stays null and both buttons are hidden.
        if (saveResult == null) {
            saveResult = document?.let { d ->
                Gson().fromJson(d.content, SaveFileResult::class.java)
            }
            updateActionButtons(saveResult?.hasWord() ?: false, saveResult?.hasExcel() ?: false)
        }
    }

    override fun canExport(): Boolean = true

    /**
     * 底部按钮显示控制
     */
    private fun updateActionButtons(showWord: Boolean, showExcel: Boolean) {
        exportBinding?.let {
            if (showWord) {
                it.actionWord.visibility = View.VISIBLE
                it.actionWord.setOnClickListener {
                    // The path is read from saveResult at click time, so later changes to the path
                    // are picked up; an empty path is ignored.
                    saveResult?.wordPath?.let { path ->
                        if (path.isNotEmpty()) {
                            notifySaved(File(path))
                        }
                    }
                }
            } else {
                it.actionWord.visibility = View.GONE
            }
            if (showExcel) {
                it.actionExcel.visibility = View.VISIBLE
                it.actionExcel.setOnClickListener {
                    saveResult?.excelPath?.let { path ->
                        if (path.isNotEmpty()) {
                            notifySaved(File(path))
                        }
                    }
                }
            } else {
                it.actionExcel.visibility = View.GONE
            }
        }
    }

    /**
     * 根据保存结果导出Excel或Word文件
     */
    private fun openExportedFile() {
        if (saveResult == null) {
            return
        }
        // Copied into a val after the null check because a mutable property cannot be smart-cast.
        val result = saveResult!!
        // Excel takes priority: when both files exist, only the Excel file is exported.
        if (result.hasExcel()) {
            val path = PdfExporter().exportExcel(context, result.excelPath ?: "")
            notifyExported(File(path))
        } else if (result.hasWord()) {
            val path = PdfExporter().exportWord(context, result.wordPath ?: "")
            notifyExported(File(path))
        }
    }

    override fun exportTxt(list: List<String>) {
        // The text list is ignored; the saved Word file is handed over instead, when a path
        // exists.
        if (!saveResult?.wordPath.isNullOrEmpty()) {
            notifySaved(File(saveResult?.wordPath ?: ""))
        }
    }

    override fun exportResult() {
        // With a lifecycle owner the export runs on the IO dispatcher in that owner's scope;
        // otherwise it runs on the caller's thread.
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                openExportedFile()
            }
        } else {
            openExportedFile()
        }
    }

    /**
     * @return 获取缓存保存的内容,json格式保存
     */
    override fun getContent(): String {
        // Gson writes the text "null" when saveResult is null.
        return Gson().toJson(saveResult)
    }

    override val pageList: List<String> get() {
        // This module has no per-page text.
        return emptyList()
    }

    override fun getPreviewView(): View {
        previewBinding = OcrWebResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        // The context must be a BaseActivity or this cast throws. commitNow attaches the fragment
        // before mFragment is set.
        val frag = WebFragment()
        (context as BaseActivity).supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.content, frag, "fragment")
            .show(frag).commitNowAllowingStateLoss()
        mFragment = frag
        return previewBinding!!.root
    }

    override fun getToolbarView(): View {
        exportBinding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        // Translate, copy and split do not apply to a converted file.
        exportBinding!!.actionTranslate.visibility = View.GONE
        exportBinding!!.actionCopy.visibility = View.GONE
        exportBinding!!.actionSplit.visibility = View.GONE
        return exportBinding!!.root
    }

    override fun getHeaderView(): View {
        toggleBinding = initToggleImageView()
        // INVISIBLE hides the tip but, unlike GONE, keeps its space.
        toggleBinding!!.tips.visibility = View.INVISIBLE
        return toggleBinding!!.root
    }

    /**
     * 开始处理图片文字提取
     */
    private fun recognize() {
        ::request.startCoroutine(object : Continuation<Boolean> {
            // Gives the coroutine the IO dispatcher, so after request first suspends, it and this
            // callback continue on IO threads.
            override val context: CoroutineContext
                get() = Dispatchers.IO

            override fun resumeWith(result: Result<Boolean>) {
                // This is also a success when request returns false. In that case taskResult is
                // usually null, both links are empty, each cacheFile call yields an empty path and
                // onLoaded(false) follows. The else branch only sees exceptions, so getOrDefault
                // there is always false.
                if (result.isSuccess) {
                    val wordLink = taskResult?.resultData?.word ?: ""
                    val excelLink = taskResult?.resultData?.excel ?: ""
                    // Unique local targets are created before any download, using fileName.
                    val wordPath = FileHelper.createUniqueDocPath(this@OcrConvertModule.context, this@OcrConvertModule.fileName)
                    val excelPath = FileHelper.createUniqueExcelPath(this@OcrConvertModule.context, this@OcrConvertModule.fileName)
                    // Downloads run in sequence: the Excel download starts only from the Word
                    // callback.
                    cacheFile(wordLink, wordPath) { word ->
                        cacheFile(excelLink, excelPath) { excel ->
                            saveResult = SaveFileResult(word, excel, wordLink, excelLink)
                            // When neither download produced a file but an Excel link exists, the
                            // link is written to excelPath through saveBase64ToFile, and its
                            // resulting path decides the loaded flag.
                            if (word.isEmpty() && excel.isEmpty() && excelLink.isNotEmpty()) {
                                FileHelper.saveBase64ToFile(excelLink, excelPath) {
                                    saveResult?.excelPath = it
                                    this@OcrConvertModule.bindListener()
                                    this@OcrConvertModule.listener?.onLoaded(it.isNotEmpty())
                                }
                            } else {
                                this@OcrConvertModule.bindListener()
                                this@OcrConvertModule.listener?.onLoaded(word.isNotEmpty() || excel.isNotEmpty())
                            }
                        }
                    }
                } else {
                    this@OcrConvertModule.listener?.onLoaded(result.getOrDefault(false))
                }
            }
        })
    }

    /**
     * 缓存在线文件
     */
    private fun cacheFile(
        link: String,
        path: String,
        callback: ((String) -> Unit)?
    ) {
        // An empty link or path reports an empty result without downloading, and callers treat
        // that as no file.
        if (link.isEmpty() || path.isEmpty()) {
            callback?.invoke("")
        } else {
            FileHelper.downloadFileWithCallback(link, File(path)) {
                callback?.invoke(it)
            }
        }
    }

    private suspend fun request(): Boolean {
        // Kept outside let so the table fallback reuses the same encoded image.
        var img = ""
        // The let block yields Unit, so the return false after it fires only when imagePaths is
        // null.
        imagePaths?.let {
            // Only the first image is converted.
            img = encodeImagePath(it[0])
            val map = "image=$img"
            Logger.info("filesize:" + FileHelper.getFileLength(File(it[0])))
            val byBaidu = requestBaidu(baiduApi.requestDocConvert(map.toRequestBody()))
            if (byBaidu != null) {
                val taskId: String = byBaidu.taskId
                Logger.info("taskid:$taskId")
                // Waits one second before the first status query. For example, replies of 1, 2 and
                // then 3 mean three queries and about three seconds of delay.
                delay(1000)
                // 轮询任务状态，直到完成（状态码3）、失败或请求失败
                while (true) {
                    // A null reply, or a task that is neither pending (1 not started, 2 running)
                    // nor finished, ends polling with taskResult unset, which sends control to the
                    // table fallback below. A pending task is queried again once a second.
                    val task = requestBaidu(baiduApi.getDocConvertResult("task_id=$taskId".toRequestBody())) ?: break
                    if (task.retCode == 3) {
                        taskResult = task
                        break
                    }
                    if (task.retCode != 1 && task.retCode != 2) break
                    delay(1000)
                }
            }
        } ?: return false
        // Reached when the conversion request failed or polling ended without retCode 3.
        if (taskResult == null) {
            // Table recognition on the same image, asking for an Excel result.
            val table = requestBaiduTable(baiduApi.recognizeTable("return_excel=true&&image=$img".toRequestBody()))
            if (table == null) {
                return false
            }
            // Builds a task result that holds only the Excel value, so recognize gets an empty
            // Word link.
            val ocrTaskResult = OcrTaskResult()
            val resultData = OcrTaskResult.ResultData()
            resultData.excel = table.excelFile
            ocrTaskResult.resultData = resultData
            taskResult = ocrTaskResult
        }
        return true
    }

    /**
     * 线上预览
     */
    fun previewOnline() {
        // Does nothing until getPreviewView has created the fragment.
        if (mFragment == null) {
            return
        }
        val context = mFragment!!.requireContext()
        saveResult?.let {
            // Word is preferred over Excel when both paths are present.
            val file = if (it.wordPath.isNullOrEmpty()) it.excelPath else it.wordPath
            if (file.isNullOrEmpty()) {
                showToast("预览失败，请导出查看或者退出重试")
                return
            }
            mFragment?.showLoading()
            val source = File(file)
            val requestBody = source.asRequestBody("application/otcet-stream".toMediaType())
            val multipartBodyBuilder = MultipartBody.Builder()
            multipartBodyBuilder.addFormDataPart("file", source.name, requestBody)
            multipartBodyBuilder.setType(MultipartBody.FORM)
            (context as LifecycleOwner).lifecycleScope.launch {
                // A null anywhere along this chain yields an empty url, which shows the failure
                // toast.
                val url = previewApi.uploadFile(multipartBodyBuilder.build()).previewBody()?.content?.sourceUrl ?: ""
                mFragment!!.hideLoading()
                if (url.isEmpty()) {
                    showToast("预览失败，请导出查看或者退出重试")
                } else {
                    mFragment!!.previewOnline(url)
                }
            }
        }
    }
}
