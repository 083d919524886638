/*
 * Gson model of a paste record. from, to, sumSrc and sumDst are read-only, pasteImg and
 * pasteImgPath can be reassigned, and content is private.
 */
package app.ocr.model

import com.google.gson.annotations.SerializedName

class PasteRecord {
    @SerializedName("from")
    val from: String = ""

    @SerializedName("to")
    val to: String = ""

    @SerializedName("sumSrc")
    val sumSrc: String = ""

    @SerializedName("sumDst")
    val sumDst: String = ""

    @SerializedName("content")
    private val content: List<Any>? = null

    @SerializedName("pasteImg")
    var pasteImg: String = ""

    @SerializedName("pasteImgPath")
    var pasteImgPath: String = ""
}
