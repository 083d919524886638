/*
 * Holds the mutable settings that page-indicator drawers read: colors, widths, height, corner
 * radius, spacing and positions. Some defaults are derived from `normalWidth` once, at
 * construction.
 */
package indicator.config

import android.graphics.Color
import ui.indicator.DpUtil

class IndicatorOptions {
    var slideMode: Int = 0
    /**
     * Always false; a `val` with no setter.
     */
    val isInteractive: Boolean = false

    //未选中颜色
     var normalColor = Color.parseColor("#8C18171C")
     //选中颜色
     var checkedColor = Color.parseColor("#8C6C6D72")
    //未选中时宽度
     var normalWidth = DpUtil.dp2px(8f).toFloat()
    //选中时宽度
    var checkedWidth = normalWidth

    //圆角
    var radius = 0f
        get() = (if (field > 0) field else (normalWidth) / 2)
    //高度
     var height = normalWidth
    //指示器之间的padding
    var padding: Int = 0
    var indicatorSize = 0

    //初始选中位置
     var selectedPosition = 0
    //当前选中位置
    var currentPosition = 0
    //缩放系数
    var scaleFactor = 0f

    /**
     * 设置颜色（选中和未选中）
     */
     fun setColors(normalColor: Int, checkedColor: Int) {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
    }


    /**
     * 设置选中和未选中时的宽度
     */
     fun setIndicatorWidths(normalIndicatorWidth: Float, checkedIndicatorWidth: Float) {
        normalWidth = normalIndicatorWidth
        checkedWidth = checkedIndicatorWidth
    }


    /**
     * 设置选中颜色
     */
    fun setCheckedColorOverride(checkedColor: Int) {
        // Same effect as assigning `checkedColor` directly.
        this.checkedColor = checkedColor
    }

}
