/*
 * Fallback handler: nothing is supported, the count is zero, the index list is null, and every tag
 * query returns the constructor tag.
 */
package com.tools.app.factory

// 默认处理器：各项查询返回标签本身或空值
open class SourceHandler(private val mTag: String) {
    val tagValue: String
        get() = mTag

    open fun isSupported(index: Int): Boolean {
        return false
    }

    open fun getIndexList(): List<Int>? {
        return null
    }

    open fun getCount(): Int {
        return 0
    }

    open fun getTag(): String {
        return mTag
    }

    open fun getTagAt(index: Int): String {
        return mTag
    }
}
