/*
 * Holds one document row in memory; imgPath keeps the page image paths as a JSON array string,
 * which imageArrayList parses and cover reads from.
 */
package com.tools.app.db

import org.json.JSONArray
import java.io.Serializable

/**
 * A saved result: its placeholder file path under DOCUMENTS, title, mode tag, recognised content
 * and the JSON array of its page images.
 */
class Document : Serializable {
    var id: Long = 0
    var path: String = ""
    var title: String = ""
    var type: String = ""
    var content: String? = null
    var imgPath: String = "[]"
    var size: Long = 0
    var createTime: Long = 0
    var editTime: Long = 0

    fun imageArrayList(): ArrayList<String> {
        // An unparsable imgPath gives an empty list instead of an exception, so cover then returns
        // null.
        val array = runCatching { JSONArray(imgPath) }.getOrElse { JSONArray() }
        return ArrayList((0 until array.length()).map { array.getString(it) })
    }

    fun cover(): String? = imageArrayList().firstOrNull()

    override fun toString() = "Document(id=$id, path=$path, title=$title, type=$type, imgPath=$imgPath)"
}
