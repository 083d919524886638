/*
 * Adapts OcrModule.Listener events to the optional function callbacks held in OcrModule.Callbacks:
 * each event goes unchanged to the matching callback, and is dropped when that callback is null.
 */
package com.tools.app.factory

import java.io.File

class CallbackForwarder(private val callbacks: OcrModule.Callbacks) : OcrModule.Listener {

    override fun onLoaded(success: Boolean) {
        callbacks.onLoaded?.invoke(success)
    }

    override fun onImageToggled(hasAlt: Boolean) {
        callbacks.onImageToggled?.invoke(hasAlt)
    }

    override fun onProgress(current: Int, total: Int, percent: Float) {
        callbacks.onProgress?.invoke(current, total, percent)
    }

    override fun onFileOpened(file: File) {
        callbacks.onFileOpened?.invoke(file)
    }

    override fun onFileSaved(file: File) {
        callbacks.onFileSaved?.invoke(file)
    }
}
