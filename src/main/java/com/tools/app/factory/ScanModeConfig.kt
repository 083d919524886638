/*
 * Offers three capture-mode choices labelled from string resources. The current tag maps to an
 * index: "sxsb" to 0, "OCR_MULTI" to 2 and any other to 1. getTagAt maps an index back through
 * options.
 */
package com.tools.app.factory

import com.hnlyr.scanner.champain.R

open class ScanModeConfig(mTag: String) : SourceHandler(mTag) {
    /**
     * The middle entry is the handler's own tag, so index 1 returns whatever tag built it.
     */
    private val options = listOf("sxsb", mTag, "bgwd")

    override fun isSupported(index: Int): Boolean {
        return index == 2
    }

    override fun getIndexList(): List<Int>? {
        return listOf(
            R.string.title_more_6,
            R.string.capture_mode_single,
            R.string.capture_mode_multi
        )
    }

    override fun getCount(): Int {
        return when (tagValue) {
            "sxsb" -> 0
            "OCR_MULTI" -> 2
            else -> 1
        }
    }

    override fun getTagAt(index: Int): String {
        return options[index]
    }
}
