/*
 * A FrameLayout that hides the soft keyboard when a touch-down lands outside every EditText in its
 * input area. The input area is found in onFinishInflate; before that, and for contexts that are
 * not an Activity, touches are only passed through. The check never consumes the event, so child
 * views still get the touch as usual.
 */
package com.callaren.phonelogin.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import com.callaren.phonelogin.R

import phonelogin.ui.KeyboardUtils
import phonelogin.ui.PhoneLoginLog

class PlHideBordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    @JvmField
    val logTag = "PlHideBordView"
    @JvmField
    var inputArea: ViewGroup? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val context = context
        PhoneLoginLog.logError(logTag, "context is activity?:" + (context is Activity))
        PhoneLoginLog.logError(logTag, "mChild : $inputArea")

        if (context is Activity && inputArea != null) {
            if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
                val isTouchInput = isTouchOutsideInputs(ev)
                PhoneLoginLog.logError(logTag, "isHideBoard:$isTouchInput")
                // The keyboard is hidden only when its height is above zero, so taps made with no
                // keyboard shown do nothing extra.
                if (isTouchInput && KeyboardUtils.getKeyboardHeight(context.window) > 0) {
                    KeyboardUtils.hideKeyboard(context)
                }
            }
        }
        // Always hands the event on, whether or not the keyboard was hidden.
        return super.dispatchTouchEvent(ev)
    }

    // True when the touch lies outside every EditText of the input area.
    fun isTouchOutsideInputs(ev: MotionEvent): Boolean {
        var isHideBoard = true
        // Callers must make sure inputArea is not null; dispatchTouchEvent checks this first.
        val linearLayout: ViewGroup = inputArea!!
        // Only direct children are checked; an EditText nested inside another group is not seen.
        for (i in 0 until linearLayout.childCount) {
            val childAt = inputArea!!.getChildAt(i)
            if (childAt !is EditText) continue
            val location: IntArray = intArrayOf(0, 0)
            childAt.getLocationOnScreen(location)
            // These are screen coordinates, matched by the raw touch coordinates below, so the
            // comparison lines up wherever this view sits.
            val x = location[0]
            val y = location[1]
            val height = childAt.height + y
            val width = childAt.width + x
            val touchX = ev.rawX
            val touchY = ev.rawY
            PhoneLoginLog.logDebug(logTag, "location:" + location)

            // The bounds are strict, so a touch on an edge counts as outside. For example, an
            // EditText at (100,400) with a size of 300x120 is hit only when 100<rawX<400 and
            // 400<rawY<520.
            val isTouchOnInput = touchX > x && touchX < width && touchY > y && touchY < height
            if (isTouchOnInput) {
                isHideBoard = false
            }
        }
        return isHideBoard
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Looked up once after inflation; if the id is not found, inputArea stays null and no
        // keyboard hiding happens.
        inputArea = findViewById(R.id.llInputArea)
    }
}
