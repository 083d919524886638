/*
 * Draws a row of white horizontal dashes across the view, each dash as thick as the view is tall
 * and sized relative to that height.
 */
package com.tools.app.ar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep

@Keep
class DashView : View {
    companion object {
        /**
         * Each cycle is a gap of 0.9 × height followed by a dash of 1.8 × height, so one cycle is
         * 2.7 × height long.
         */
        const val DASH_RATIO = 1.8f

        const val BLACK_RATIO = 0.90f
    }

    private val dashPaint: Paint = Paint()

    /**
     * All three constructors set up the same paint.
     */
    constructor(context: Context) : super(context) {
        dashPaint.color = Color.WHITE
        dashPaint.style = Paint.Style.FILL
        dashPaint.isAntiAlias = true
        dashPaint.isDither = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        if (w * h == 0) return

        dashPaint.strokeWidth = h.toFloat()
        // w.div(h) is integer division before dividing by 2.7: w=300, h=10 gives 30 / 2.7 = 11.1,
        // so 11 dashes covering 297 px.
        val count = w.div(h).div(DASH_RATIO + BLACK_RATIO).toInt()

        canvas.save()
        for (i in 0 until count)
        {
            // The gap comes before each dash, so the row starts with a gap.
            canvas.translate(BLACK_RATIO * h, 0f)

            // A stroke width equal to h, drawn along the vertical middle, makes each dash fill the
            // view's height.
            canvas.drawLine(0f, h.div(2f), DASH_RATIO * h, h.div(2f), dashPaint)
            canvas.translate(DASH_RATIO * h, 0f)
        }
        canvas.restore()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        dashPaint.color = Color.WHITE
        dashPaint.style = Paint.Style.FILL
        dashPaint.isAntiAlias = true
        dashPaint.isDither = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        dashPaint.color = Color.WHITE
        dashPaint.style = Paint.Style.FILL
        dashPaint.isAntiAlias = true
        dashPaint.isDither = true
    }
}
