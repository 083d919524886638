package com.tools.app.entity

/**
 * One tile of the home and tool lists: title and image resources, the mode tag it opens and an
 * optional subtitle (0 for none).
 */
data class OcrHomeItem(val title: Int, val image: Int, val tag: String, val subTitle: Int = 0)
