/*
 * Counts items in one image through a remote count API and shows the total. bindImages stores the
 * paths and starts recognition, which sends the first image and keeps the returned CountInfo list.
 * The listener then learns whether any items came back. The list is turned into JSON with Gson for
 * getContent and pageList. initViews reads it back from a saved document when nothing was fetched.
 */
package com.tools.app.factory

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.PicResultContentBinding
import app.ocr.model.CountInfo
import com.google.gson.Gson
import com.hnlyr.scanner.champain.R
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.net.countApi
import com.tools.app.net.requestCountResult
import com.tools.app.net.toJsonRequestBody
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class ScanCountModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var countResult: List<CountInfo>? = null

    private suspend fun request(): Boolean {
        // Returns false without a request when no paths are bound; paths[0] needs at least one
        // entry.
        val paths = imagePaths ?: return false
        // Only the first image is sent, as base64 without line breaks, under the key "image".
        val map = mapOf("image" to Base64.encodeToString(File(paths[0]).readBytes(), Base64.NO_WRAP))
        // The answer is stored even when it is null or empty, and only a non-empty list counts as
        // success.
        return requestCountResult(countApi.getItemCount(map.toJsonRequestBody())).also {
            countResult = it
        }.isNullOrEmpty().not()
    }

    private fun recognize() {
        // Started without a scope, so nothing cancels it. On failure the listener is told that
        // nothing was loaded.
        suspend {
            request()
        }.startCoroutine(object : Continuation<Boolean> {
            override fun resumeWith(result: Result<Boolean>) {
                result.onSuccess {
                    // bindListener runs only after a non-empty result, and before the listener is
                    // told.
                    if (it) {
                        bindListener()
                    }
                    listener?.onLoaded(it)
                }.onFailure {
                    listener?.onLoaded(false)
                }
            }

            override val context: CoroutineContext
                get() = Dispatchers.IO

        })
    }

    /**
     * Each call replaces the paths and sends a new request.
     */
    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        recognize()
    }

    /**
     * The given contents are ignored, so only the total sentence is exported.
     */
    override fun exportTxt(contents: List<String>) {
        super.exportTxt(listOf(getRecognizedText()))
    }

    override fun getPreviewView(): View {
        return PicResultContentBinding.inflate(LayoutInflater.from(context), null, false).apply {
            image.isZoomable = false
        }.root
    }

    override fun getToolbarView(): View {
        return LayoutOcrTextResultFooterBinding
            .inflate(LayoutInflater.from(context), null, false)
            .apply {
                actionTranslate.visibility = View.GONE
                actionSplit.visibility = View.GONE
                actionWord.visibility = View.GONE
                actionShare.visibility = View.VISIBLE
                // Kept so that the toolbar's buttons can be reached after the view is built; only
                // share stays visible.
                exportBinding = this
            }.root
    }

    override fun getHeaderView(): View {
        return initToggleImageView().apply {
            tips.visibility = View.INVISIBLE
            toggleBinding = this
        }.root
    }

    /**
     * Adds up count over every entry, so counts 3 and 4 give 7. A null or empty list gives 0.
     */
    fun countTotal(): Int {
        return countResult?.run {
            if (isNullOrEmpty()) return 0
            var total = 0
            forEach { total += it.count }
            total
        } ?: 0
    }

    fun getUnit(): String {
        return "个"
    }

    override fun getContent(): String {
        // A null list is written as the JSON text "null".
        return Gson().toJson(countResult)
    }

    override fun initViews() {
        // Restores only when a document exists and no result is held yet, so a freshly fetched
        // list is not overwritten by saved content.
        if (hasDocument() && countResult == null) {
            countResult = Gson().fromJson(
                document?.content,
                ParameterizedTypeImpl(CountInfo::class.java)
            )
        }
    }

    override fun exportResult() {
    }

    /**
     * Joins the fixed prefix, the total and getUnit's suffix, so a total of 7 gives 共计7个.
     */
    override fun getRecognizedText(): String {
        return "共计" + countTotal() + getUnit()
    }

    override fun getSubtype(): String {
        return context.getString(R.string.copy_success)
    }

    /**
     * A single page holding the JSON of the count list.
     */
    override val pageList: List<String> get() {
        return listOf(getContent())
    }

}
