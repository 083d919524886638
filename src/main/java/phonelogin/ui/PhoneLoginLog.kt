/*
 * Logging gate for phone login: each call writes to Logcat only when debugEnabled is true. logInfo
 * always uses the "PhoneLoginHelper" tag, and logError puts the calling thread's description
 * before the message.
 */
package phonelogin.ui

import android.util.Log
import app.login.LogPrintProvider

internal object PhoneLoginLog {
    /**
     * LogPrintProvider runs once, on the first log call, and its result is reused after that.
     */
    val debugEnabled: Lazy<Boolean> = lazy(LogPrintProvider)

    val lineSeparator: String = System.lineSeparator()

    fun logInfo(msg: String) {
        if (debugEnabled.value) {
            Log.i("PhoneLoginHelper", msg)
        }
    }

    fun logDebug(tag: String, msg: String) {
        if (debugEnabled.value) {
            Log.d(tag, msg)
        }
    }

    fun logError(tag: String, msg: String) {
        if (debugEnabled.value) {
            Log.e(tag, Thread.currentThread().toString() + " - " + msg)
        }
    }
}
