/*
 * Resumes a suspended waitRecognize with the module's page list when loading succeeded, or with
 * null when it failed.
 */
package com.tools.app.factory

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class WaitRecognizeCallback(
    private val continuation: Continuation<List<String>?>,
    private val module: OcrModule,
) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (loaded) {
            continuation.resume(module.pageList)
        } else {
            continuation.resume(null)
        }
    }
}
