/*
 * Contract for indicator renderers: measure from the view's measure specs, then draw onto a
 * canvas.
 */
package indicator.drawing

import android.graphics.Canvas

internal interface IndicatorDrawer {
    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): IndicatorMeasure.Size
    fun draw(canvas: Canvas)
}
