/*
 * Pixel helpers for laying out indicator items.
 */
package ui.indicator

import android.content.res.Resources
import indicator.config.IndicatorOptions

object DpUtil {

    fun calcItemCenter(indicatorOptions: IndicatorOptions, maxDiameter: Float, index: Int): Float {
        // Example: maxDiameter 10, height 4 and normalWidth 6 put index 2 at 5 + 10 × 2 = 25.
        return maxDiameter / 2 + (indicatorOptions.height + indicatorOptions.normalWidth) * index
    }

    @JvmStatic
    fun dp2px(dpValue: Float): Int {
        val scale: Float = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun calcRadius(maxDiameter: Float): Float {
        return maxDiameter / 2
    }
}
