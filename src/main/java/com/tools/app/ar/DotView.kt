/*
 * Draws a filled, anti-aliased circle in the app's primary colour, with a diameter equal to the
 * view's width and centred vertically.
 */
package com.tools.app.ar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import com.tools.app.common.OcrHomeConfig

@Keep
class DotView : View {
    private val dashPaint: Paint = Paint()

    constructor(context: Context) : super(context) {
        // The colour is read from OcrHomeConfig.accessor only at construction, so later changes to
        // it do not affect existing views.
        dashPaint.color = OcrHomeConfig.accessor.primaryColor
        dashPaint.style = Paint.Style.FILL
        dashPaint.isAntiAlias = true
        dashPaint.isDither = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        if (w * h == 0) return

        // The radius is half the width, so a view wider than tall overflows vertically: w=20, h=10
        // gives r=10 and a circle spanning y from -5 to 15, clipped to the view.
        val r = w.div(2f)
        canvas.drawCircle(r, h.div(2f), r, dashPaint)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        dashPaint.color = OcrHomeConfig.accessor.primaryColor
        dashPaint.style = Paint.Style.FILL
        dashPaint.isAntiAlias = true
        dashPaint.isDither = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        dashPaint.color = OcrHomeConfig.accessor.primaryColor
        dashPaint.style = Paint.Style.FILL
        dashPaint.isAntiAlias = true
        dashPaint.isDither = true
    }
}
