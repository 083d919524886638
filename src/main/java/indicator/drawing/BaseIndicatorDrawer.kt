/*
 * draw reuses one rect and one paint. For each indicator, left to right, it sets them and calls
 * drawShape, so a subclass must draw at once and not keep them. measure gives the row width that
 * draw covers and ignores the specs it is given.
 */
package indicator.drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import indicator.config.IndicatorOptions

/**
 * Lays the indicators out in a row: the selected one checkedWidth wide, the others normalWidth,
 * padding apart. Subclasses draw one indicator into getRect() with getPaint().
 */
internal abstract class BaseIndicatorDrawer(val indicatorOptions: IndicatorOptions) : IndicatorDrawer {
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun getRect(): RectF = rect

    fun getPaint(): Paint = paint

    abstract fun drawShape(canvas: Canvas, rx: Float, ry: Float)

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): IndicatorMeasure.Size {
        val count = indicatorOptions.indicatorSize
        // Example: 4 indicators with normalWidth 8, padding 4 and checkedWidth 16 give 3 × 12 + 16
        // = 52; no indicators give 0.
        val width = if (count > 0) (count - 1) * (indicatorOptions.normalWidth + indicatorOptions.padding) + indicatorOptions.checkedWidth else 0f
        return IndicatorMeasure.Size(width.toInt(), indicatorOptions.height.toInt())
    }

    override fun draw(canvas: Canvas) {
        var left = 0f
        for (i in 0 until indicatorOptions.indicatorSize) {
            val selected = i == indicatorOptions.currentPosition
            val width = if (selected) indicatorOptions.checkedWidth else indicatorOptions.normalWidth
            rect.set(left, 0f, left + width, indicatorOptions.height)
            paint.color = if (selected) indicatorOptions.checkedColor else indicatorOptions.normalColor
            // The same radius serves as both the x and the y corner radius.
            drawShape(canvas, indicatorOptions.radius, indicatorOptions.radius)
            // The gap follows every indicator, the last one included, and measure does not count
            // that last gap.
            left += width + indicatorOptions.padding
        }
    }
}
