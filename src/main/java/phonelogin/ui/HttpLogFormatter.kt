/*
 * Logs messages from an OkHttp logging interceptor: at BODY level, and only when debug logging is
 * on, JSON bodies are re-indented by four spaces and logged line by line, while every other level
 * logs the message unchanged.
 */
package phonelogin.ui

import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object HttpLogFormatter {
    @JvmStatic
    fun logPrettyBody(level: HttpLoggingInterceptor.Level, message: String) {
        when (level) {
            HttpLoggingInterceptor.Level.BODY -> {
                if (PhoneLoginLog.debugEnabled.value) {
                    var formattedMessage = message
                    // Text that is not JSON, or malformed JSON that starts with a brace or
                    // bracket, falls back to the raw message.
                    try {
                        if (message.startsWith("{")) {
                            val jsonObject = JSONObject(message)
                            formattedMessage = jsonObject.toString(4)
                        } else if (message.startsWith("[")) {
                            val jsonArray = JSONArray(message)
                            formattedMessage = jsonArray.toString(4)
                        }
                    } catch (ignored: JSONException) {
                    }
                    // Splitting sends each line of pretty JSON as its own log entry, and trailing
                    // empty pieces are dropped.
                    val lines = formattedMessage.split(PhoneLoginLog.lineSeparator.toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (line in lines) PhoneLoginLog.logInfo(line)
                }
            }

            else -> PhoneLoginLog.logInfo(message)
        }
    }
}
