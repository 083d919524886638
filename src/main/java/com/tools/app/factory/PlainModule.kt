/*
 * A mode with no index titles and a count of zero; every index maps to tagValue.
 */
package com.tools.app.factory

open class PlainModule(mTag: String) : OcrTypeConfig(mTag) {
    override fun getIndexList(): List<Int>? {
        return null
    }

    override fun getCount(): Int = 0

    override fun getTagAt(index: Int): String = tagValue
}
