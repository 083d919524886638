/*
 * Draws an indicator as a plain rectangle using the base drawer's current rect and paint.
 */
package indicator.drawing

import android.graphics.Canvas
import indicator.config.IndicatorOptions

internal class RectangleDrawer(indicatorOptions: IndicatorOptions) : BaseIndicatorDrawer(indicatorOptions) {
    override fun drawShape(canvas: Canvas, rx: Float, ry: Float) {
        // `rx` and `ry` are ignored, so corners stay square whatever the configured radius.
        canvas.drawRect(getRect(), getPaint())
    }
}
