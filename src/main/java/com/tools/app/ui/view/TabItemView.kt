/*
 * Builds one bottom-tab cell as a FrameLayout holding three children created once in init: a small
 * indicator TextView near the top, a title TextView at the bottom, and an icon near the top.
 * Callers first set the title and icon with setTitleAndIcon, then change its state through
 * updateSelection, setBadge, setDot and setFullScreenTheme. setBadge and setDot share the
 * indicator view, resize it, and record which mode is active in isShowBadge. setFullScreenTheme
 * reads isSelectedState, so its dimming follows the last updateSelection call.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.hnlyr.scanner.champain.R
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPxFloat
import com.tools.app.common.isSkinIII
import com.tools.app.common.isSkinV

class TabItemView(context: Context) : FrameLayout(context) {
    private var titleRes = 0
    /**
     * Stays null until setBadge or setDot first runs; true means an image badge is showing, false
     * means the count dot mode.
     */
    private var isShowBadge: Boolean? = null
    private lateinit var name: TextView
    private lateinit var dot: TextView
    private lateinit var icon: ImageView

    init {
        init(context)
    }

    private fun init(context: Context) {
        setBackgroundColor(Color.TRANSPARENT)
        dot = TextView(context).apply {
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
            visibility = View.GONE
        }
        dot.setBackgroundResource(R.drawable.bg_circle_dot)

        // The dot is a 12dp square with a 20dp left margin, so it sits to the right of the
        // horizontal center, 12dp from the top.
        val params = LayoutParams(
            12f.dpToPxFloat().toInt(),
            12f.dpToPxFloat().toInt()
        )
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        params.leftMargin = 20f.dpToPxFloat().toInt()
        params.topMargin = 12f.dpToPxFloat().toInt()
        addView(dot, params)

        name = TextView(context).apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_DIP, titleSize()
            )
            // FAKE_BOLD_TEXT_FLAG draws the text heavier without changing the typeface.
            paintFlags = paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            if (isSkinV()) {
                // The color state list switches color with the selected state that updateSelection
                // sets through setSelected.
                val selector = ContextCompat.getColorStateList(context, R.color.sel_tab_color_v)
                setTextColor(selector)
            } else {
                val selector = ContextCompat.getColorStateList(context, R.color.sel_tab_color)
                setTextColor(selector)
            }

        }
        var params1 = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params1.bottomMargin = 10.dpToPx()
        params1.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        addView(name, params1)

        icon = ImageView(context)
        params1 = LayoutParams(
            context.resources.getDimension(R.dimen.tab_icon_width).toInt(),
            context.resources.getDimension(R.dimen.tab_icon_width).toInt()
        )
        params1.gravity = Gravity.CENTER_HORIZONTAL
        params1.topMargin = context.resources.getDimension(R.dimen.tab_icon_top_margin).toInt()

        addView(icon, params1)
    }

    fun updateSelection(select: Boolean) {
        if (select) {
            setSelected(true)
            isSelectedState = true
            // Only an image badge is cleared on selection; a count dot stays visible. Clearing the
            // background with 0 is safe to undo because setDot and setBadge both set it again.
            if (isShowBadge == true) {
                dot.text = ""
                dot.setBackgroundResource(0)
                dot.visibility = View.GONE
            }
        } else {
            // Restores the title from the stored resource id when the tab is deselected.
            name.setText(titleRes)
            setSelected(false)
            isSelectedState = false
        }
    }

    fun setTitleAndIcon(@StringRes titleRes: Int, @DrawableRes iconRes: Int) {
        this.titleRes = titleRes
        name.setText(titleRes)
        icon.setImageResource(iconRes)
    }

    /**
     * 显示角标图片
     */
    fun setBadge(@DrawableRes res: Int) {
        // Changes the indicator's existing layout params in place, turning it into a 28x7 dp strip
        // for the badge image.
        val lp = dot.layoutParams
        lp.width = 28f.dpToPxFloat().toInt()
        lp.height = 7f.dpToPxFloat().toInt()
        dot.text = ""
        dot.setBackgroundResource(res)
        dot.visibility = View.VISIBLE
        isShowBadge = true
    }

    fun setDot(count: Int) {
        val lp = dot.layoutParams
        lp.width = 12f.dpToPxFloat().toInt()
        lp.height = 12f.dpToPxFloat().toInt()
        dot.setBackgroundResource(R.drawable.bg_circle_dot)
        // For example, count 5 shows "5", count 1 shows a plain dot, and 0 or any negative count
        // hides it.
        if (count > 1) {
            dot.text = count.toString()
            dot.visibility = View.VISIBLE
        } else if (count == 1) {
            dot.text = ""
            dot.visibility = View.VISIBLE
        } else {
            dot.text = ""
            dot.visibility = View.GONE
        }
        isShowBadge = false
    }

    /**
     * Holds the last value passed to updateSelection, so setFullScreenTheme can dim the title when
     * the tab is unselected.
     */
    private var isSelectedState = false

    fun setFullScreenTheme(fullScreen: Boolean) {

        if (fullScreen) {
            // A fixed white replaces the selector, so selected and unselected titles differ only
            // by alpha, 1 versus 0.5.
            name.setTextColor(Color.WHITE)
            if (isSelectedState) {
                name.alpha = 1f
            } else {
                name.alpha = 0.5f

            }
        } else {
            // This branch sets the black color list, not the skin selector from init, and resets
            // alpha to 1.
            name.setTextColor(
                ContextCompat.getColorStateList(
                    context, R.color.black
                )
            )
            name.alpha = 1f
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Title text size in dp, larger for the III skin.
     */
    private fun titleSize(): Float {
        // Called only from init, so the skin is checked once, when the view is built.
        return if (isSkinIII()) {
            14f
        } else {
            12f
        }
    }
}
