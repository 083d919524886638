/*
 * Describes a multi-capture mode that offers two string resources as index titles, accepts only
 * index 1 and reports a count of zero.
 */
package com.tools.app.factory

import com.hnlyr.scanner.champain.R

open class MultiModeModule(mTag: String) : SourceHandler(mTag) {
    /**
     * Both entries hold the constructor tag, so getTagAt returns it for index 0 or 1 and throws
     * for any other index.
     */
    private val tags = listOf(mTag, mTag)

    override fun getIndexList(): List<Int>? {
        return listOf(R.string.title_more_0, R.string.capture_mode_multi)
    }

    override fun isSupported(index: Int): Boolean = index == 1

    override fun getCount(): Int = 0

    override fun getTagAt(index: Int): String = tags[index]
}
