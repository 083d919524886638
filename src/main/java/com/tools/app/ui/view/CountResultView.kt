/*
 * Draws a translucent, outlined rounded box with a 1-based number over each located result in a
 * list. Box coordinates are multiplied by a single scale factor at draw time. setData replaces the
 * list and requests a redraw. setBitmapScale only stores the factor, so calling it before setData
 * makes the new scale take effect on that redraw. All three constructors build the same three
 * paints.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import app.ocr.model.LocationResult
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.dpToPx

@Keep
class CountResultView : View {

    /**
     * Corner radius is given in unscaled units, so it scales with the boxes: at scale 2 it is
     * drawn as 10 px.
     */
    val RECT_RADIUS = 5f

    /**
     * setData clears and refills this list in place rather than replacing it.
     */
    var data = ArrayList<LocationResult>()

    var linePaint = Paint()

    var bgPaint = Paint()

    var textPaint = TextPaint()

    /**
     * Multiplies every coordinate in onDraw: a box at x=100 with scale 0.5 is drawn at 50 view
     * pixels.
     */
    var scale = 1f

    constructor(context: Context) : super(context) {
        bgPaint.apply {
            color = OcrHomeConfig.accessor.primaryColor
            // Alpha is set after color because setting a color also replaces the alpha. Out of
            // 255, this leaves the fill light enough for the image beneath to show.
            alpha = 40
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }
        linePaint.apply {
            color = OcrHomeConfig.accessor.primaryColor
            style = Paint.Style.STROKE
            strokeWidth = 1.dpToPx() * 1f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true
            isDither = true
        }
        textPaint.apply {
            color = Color.WHITE
            // Stroking as well as filling thickens the white digits by the stroke width.
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 1.dpToPx() * 1f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            textSize = 12.dpToPx().toFloat()
            isAntiAlias = true
            isDither = true
        }
    }

    /**
     * Paint setup repeats the other constructors', so a style change must be made in all three.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bgPaint.apply {
            color = OcrHomeConfig.accessor.primaryColor
            alpha = 40
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }
        linePaint.apply {
            color = OcrHomeConfig.accessor.primaryColor
            style = Paint.Style.STROKE
            strokeWidth = 1.dpToPx() * 1f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true
            isDither = true
        }
        textPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 1.dpToPx() * 1f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            textSize = 12.dpToPx().toFloat()
            isAntiAlias = true
            isDither = true
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        bgPaint.apply {
            color = OcrHomeConfig.accessor.primaryColor
            alpha = 40
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }
        linePaint.apply {
            color = OcrHomeConfig.accessor.primaryColor
            style = Paint.Style.STROKE
            strokeWidth = 1.dpToPx() * 1f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true
            isDither = true
        }
        textPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 1.dpToPx() * 1f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            textSize = 12.dpToPx().toFloat()
            isAntiAlias = true
            isDither = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Saving and restoring keeps the scale from affecting anything drawn later on the same
        // canvas.
        canvas.save()
        canvas.scale(scale, scale)
        data.forEachIndexed { index, result ->
            result.location?.apply {
                canvas.drawRoundRect(
                    x, y, x + width, y + height,
                    RECT_RADIUS,
                    RECT_RADIUS,
                    bgPaint
                )
                // The outline is drawn after the fill so it stays on top.
                canvas.drawRoundRect(
                    x, y, x + width, y + height,
                    RECT_RADIUS,
                    RECT_RADIUS,
                    linePaint
                )
                // 1-based number centred in the box
                val txt = (index + 1).toString()
                // Centres horizontally by half the text width: for x=10, width=40 and text width
                // 8, drawing starts at 26. The y value is the baseline, so digits sit slightly
                // above the vertical centre.
                canvas.drawText(
                    txt,
                    x + width / 2f - textPaint.measureText(txt) / 2f,
                    y + height / 2f,
                    textPaint
                )
            }
        }
        canvas.restore()
    }

    fun setData(list: List<LocationResult>?) {
        data.clear()
        // Passing null empties the view.
        data.addAll(list ?: arrayListOf())
        invalidate()
    }

    /**
     * Requests no redraw, so the new scale appears only at the next draw.
     */
    fun setBitmapScale(scale: Float) {
        this.scale = scale
    }

}
