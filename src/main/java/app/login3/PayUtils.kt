/*
 * Shared helpers that convert dp to pixels using the system display metrics and turn a map into a
 * JSON OkHttp request body.
 */
package app.login3

import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DecimalFormat
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

const val DEFAULT_MODE = 0
/**
 * Keeps at most two decimals and truncates, so 1.239 becomes 1.23.
 */
private val decimalFormat = DecimalFormat("#.##").apply { roundingMode = RoundingMode.DOWN }

fun Int.dpToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    )
}

fun <K, V> Map<K, V>.toJsonBody(): RequestBody {
    val info = Gson().toJson(this)
    val mediaType = "application/json; charset=utf-8".toMediaType()
    return info.toRequestBody(mediaType)
}
