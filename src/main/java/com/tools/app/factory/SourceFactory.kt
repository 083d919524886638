package com.tools.app.factory

import android.text.TextUtils
import com.tools.app.common.isDocType
import com.tools.app.common.isImageType
import com.tools.app.common.isTableType

class SourceFactory {
    companion object FactoryCompanion {
        fun createSource(tag: String): SourceHandler {
            // Order matters: the type checks run before the exact tag matches, and the first match
            // wins; unknown tags get the default handler.
            return when {
                isDocType(tag) -> ImageRecogTypeProvider(tag)
                isTableType(tag) -> ScanModeConfig(tag)
                isImageType(tag) -> OcrTypeConfig(tag)
                TextUtils.equals(tag, "zjsm") -> PlainModule(tag)
                TextUtils.equals(tag, "pzfy") -> MultiModeModule(tag)
                else -> SourceHandler(tag)
            }
        }
    }

}
