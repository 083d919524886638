/*
 * Holds one OCR try count, read and written through AppPreferences under a single fixed key.
 */
package com.tools.app.common

import com.tools.app.base.AppPreferences
import com.tools.app.base.mmkvInt

object OcrTryCounter {
    var ocrTryCount: Int by AppPreferences.mmkvInt("try_ocr10100")
}
