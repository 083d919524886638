/*
 * Picks a handler for a tag by checking the tag against each condition in turn. The first match
 * wins, and an unmatched tag gets a plain SourceHandler.
 */
package com.tools.app.factory

import android.text.TextUtils
import com.tools.app.common.isImageRecogType
import com.tools.app.common.isOcrType
import com.tools.app.common.isDocScanType

class SourceFactory {
    companion object FactoryCompanion {
        fun createSource(tag: String): SourceHandler {
            // The order matters when a tag satisfies more than one predicate. For example, a tag
            // that passes both isImageRecogType and isOcrType gets ImageRecogTypeProvider.
            return when {
                isImageRecogType(tag) -> ImageRecogTypeProvider(tag)
                isDocScanType(tag) -> ScanModeConfig(tag)
                isOcrType(tag) -> OcrTypeConfig(tag)
                TextUtils.equals(tag, "zjsm") -> PlainModule(tag)
                TextUtils.equals(tag, "pzfy") -> MultiModeModule(tag)
                else -> SourceHandler(tag)
            }
        }
    }

}
