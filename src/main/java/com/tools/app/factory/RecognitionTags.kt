package com.tools.app.factory

/**
 * Both functions report whether the tag appears in ItemCountConfig.jsCodes.
 */
fun isSupported(tag: String): Boolean = ItemCountConfig.jsCodes.contains(tag)

object RecognitionTags {
    fun isSupported(tag: String): Boolean = ItemCountConfig.jsCodes.contains(tag)
}
