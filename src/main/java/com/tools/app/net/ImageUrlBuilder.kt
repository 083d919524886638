/*
 * Encodes bytes as one-line standard Base64; NO_WRAP omits line breaks.
 */
package com.tools.app.net

import android.util.Base64

/**
 * Encodes image bytes for the Baidu image= form field.
 */
object ImageUrlBuilder {
    fun toBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
