/*
 * Shows text set directly in resultText instead of running OCR. bindImages only stores the paths,
 * calls bindListener and reports success at once. pageList returns resultText as a single page,
 * and getContent returns it as plain text.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding

class TextResultModule(tag: String, context: Context) : OcrModule(tag, context) {

    var resultText: String = ""

    /**
     * Export and view setup have nothing to do here.
     */
    override fun exportResult() {}

    override fun bindImages(image: ArrayList<String>) {
        imagePaths = image
        bindListener()
        listener?.onLoaded(true)
    }

    override fun initViews() {}

    override fun getPreviewView(): View {
        // The inflated binding is not kept, so nothing in this class fills the preview.
        return LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
            .root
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

    override val pageList: List<String> get() {
        return listOf(resultText)
    }

    override fun getContent(): String {
        return resultText
    }
}
