package com.tools.app.factory

import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Recognises the images one by one and returns each recognised text in order; an image whose
 * recognition fails adds nothing. Replaces the module's listener.
 */
suspend fun OcrModule.waitRecognize(images: List<String>): List<String>? {
    val texts = ArrayList<String>()
    for (image in images) {
        val loaded = suspendCancellableCoroutine { cont ->
            setListener(object : OcrModule.Listener {
                override fun onLoaded(loaded: Boolean) {
                    if (cont.isActive) cont.resume(loaded)
                }

                override fun onImageToggled(toggled: Boolean) {}
                override fun onProgress(current: Int, index: Int, max: Float) {}
                override fun onFileOpened(file: File) {}
                override fun onFileSaved(file: File) {}
            })
            bindImages(arrayListOf(image))
        }
        if (loaded) {
            texts.add(getRecognizedText())
        }
    }
    return texts
}
