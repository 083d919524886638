/*
 * Holds a saved table's path, type and encoded content; @Keep keeps it through code shrinking.
 */
package com.tools.app.factory

import androidx.annotation.Keep

@Keep
class TableSaveResult(
    var path: String,
    var type: String,
    val encoded: String
)
