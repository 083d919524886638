/*
 * Describes one card type; the short getters only rename the constructor fields, for example width
 * is forceCropW and count is pageMode.
 */
package com.tools.app.entity

/**
 * A card type of the card scan: icon and name resources, the crop frame (width, height, corner
 * radius), how many pages it has, the sample image asset of each page and whether the page choice
 * shows (the landscape certificates have none); the watermark text is kept with a saved scan.
 */
data class ScanItem(
    val tag: String,
    val icon: Int,
    val name: Int,
    val forceCropW: Int = 0,
    val forceCropH: Int = 0,
    val forceCrop: Int = 0,
    val pageMode: Int = 1,
    val firstPageAssetName: String? = null,
    val secondPageAssetName: String? = null,
    val showPageSelection: Boolean = true,
) {
    val width get() = forceCropW
    val height get() = forceCropH
    val radius get() = forceCrop
    val count get() = pageMode
    val template1 get() = firstPageAssetName
    val template2 get() = secondPageAssetName
    val isPortrait get() = showPageSelection

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; a copy()
     * starts with an empty watermark.
     */
    var watermark: String = ""
}
