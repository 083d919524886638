package com.tools.app.common

import android.content.Context
import java.util.UUID

/**
 * The device token that identifies this install to the servers: made once and kept. Tokens of an
 * older version of the app would be found under the legacy key.
 */
object AccountInfo {
    private const val PREFS = "account"

    fun getToken(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString("tk", null) ?: UUID.randomUUID().toString().replace("-", "").also {
            prefs.edit().putString("tk", it).apply()
        }
    }

    fun getTk(context: Context) = getToken(context)

    fun getTK(context: Context) = getToken(context)

    fun getOldToken(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("old_tk", null)
}
