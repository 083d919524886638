/*
 * Supplies the OCR type choices for a SourceHandler: a fixed list of string resource ids as
 * labels, the selected position found from the current tag, and the OCR code at a given position.
 */
package com.tools.app.factory

import com.hnlyr.scanner.champain.R
import com.tools.app.common.OcrHomeConfig

open class OcrTypeConfig(mTag: String) : SourceHandler(mTag) {

    override fun getIndexList(): List<Int>? {
        return listOf(
            R.string.ocr_excel_title,
            R.string.title_more_4,
            R.string.title_more_5,
            R.string.title_more_7,
            R.string.title_more_8,
            R.string.title_more_9,
            R.string.title_more_10,
            R.string.title_more_11,
            R.string.title_more_12,
            R.string.title_more_13,
            R.string.title_more_16,
            R.string.title_more_15,
            R.string.title_more_17,
            R.string.title_more_18
        )
    }

    override fun getCount(): Int {
        // Uses the tag's position in OcrHomeConfig.ocrCodes as the selected index, so a tag not in
        // that list gives -1.
        return OcrHomeConfig.ocrCodes.indexOf(tagValue)
    }

    override fun getTagAt(index: Int): String {
        return OcrHomeConfig.ocrCodes[index]
    }
}
