/*
 * Supplies the title resources and tags for the image recognition types, pairing each title by
 * position with OcrHomeConfig.accessor.imageRecogCodes. When isSkinIV() is true, it narrows
 * everything to the current tag.
 */
package com.tools.app.factory

import com.hnlyr.scanner.champain.R
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.isSkinIV

class ImageRecogTypeProvider(mTag: String) : SourceHandler(mTag) {
    override fun getIndexList(): List<Int> {
        val titles = listOf(
            R.string.image_recognition_title,
            R.string.title_image_recog_more_1,
            R.string.title_image_recog_more_2,
            R.string.title_image_recog_more_3,
            R.string.title_image_recog_more_4,
            R.string.title_image_recog_more_5,
            R.string.title_image_recog_more_6,
            R.string.title_image_recog_more_7
        )
        return if (isSkinIV()) {
            // indexOf selects the title at the tag's position; for example, the third code yields
            // title_image_recog_more_2.
            listOf(titles[OcrHomeConfig.accessor.imageRecogCodes.indexOf(tagValue)])
        } else {
            titles
        }
    }

    override fun getCount(): Int {
        return if (isSkinIV()) {
            0
        } else {
            // Returns the tag's position among the codes, or -1 if the tag is absent, not a size.
            OcrHomeConfig.accessor.imageRecogCodes.indexOf(tagValue)
        }
    }

    override fun getTagAt(index: Int): String {
        return if (isSkinIV()) tagValue else OcrHomeConfig.accessor.imageRecogCodes[index]
    }
}
