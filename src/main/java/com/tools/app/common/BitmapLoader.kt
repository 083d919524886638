package com.tools.app.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import jp.wasabeef.glide.transformations.internal.FastBlur
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

/**
 * Bitmaps for the capture result and scan edit pages: the blurred first page shown behind the VIP
 * prompt, and the flattened copy of an edited page that is written to the cache.
 */
class BitmapLoader {

    /** The image sampled down to 500 px and blurred like the pages' Glide BlurTransformation(90). */
    suspend fun loadBitmap(path: String): Bitmap? = withContext(Dispatchers.IO) {
        FileHelper.decodeSampledBitmap(path, 500)?.let { FastBlur.blur(it, 90, false) }
    }

    suspend fun decodeBitmap(path: String): Bitmap? = loadBitmap(path)

    /**
     * Draws the bitmap on an opaque white canvas whose longest side is at most maxLength, so the
     * saved JPEG has no transparent corners from a perspective crop.
     */
    fun paint(bitmap: Bitmap, maxLength: Int = 1500): Bitmap {
        val scale = maxLength.toFloat() / max(bitmap.width, bitmap.height)
        val w = if (scale < 1) (bitmap.width * scale).toInt() else bitmap.width
        val h = if (scale < 1) (bitmap.height * scale).toInt() else bitmap.height
        val out = Bitmap.createBitmap(max(w, 1), max(h, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, null, Rect(0, 0, out.width, out.height), Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }
}
