package com.tools.app.common

import android.view.ViewGroup

/**
 * Places this overlay's menu (its first child) with its top-left corner at the screen point
 * position[0], position[1], moved back inside the overlay where it would stick out.
 */
fun ViewGroup.anchorAt(position: IntArray) {
    val menu = getChildAt(0) ?: return
    post {
        val origin = IntArray(2)
        getLocationOnScreen(origin)
        menu.x = (position[0] - origin[0]).coerceAtMost(width - menu.width).coerceAtLeast(0).toFloat()
        menu.y = (position[1] - origin[1]).coerceAtMost(height - menu.height).coerceAtLeast(0).toFloat()
    }
}
