/*
 * Makes ClickableSpan links inside a TextView respond to short taps. ACTION_DOWN stores the press
 * time, and ACTION_UP measures how long the press lasted. On a short tap, the first span under the
 * finger gets onClick. A short tap that misses every span calls performClick on the parent
 * ViewGroup. Presses of 500 ms or more do nothing.
 */
package com.tools.app.ui

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

class ClickableLinkMovement  : BaseMovementMethod() {
    /**
     * Wall-clock milliseconds of the last ACTION_DOWN. ACTION_UP reads it to measure the press
     * length.
     */
    private var downTime: Long = 0

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_DOWN) {
                downTime = System.currentTimeMillis()
            }

            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll; e.g. x=120, totalPaddingLeft=20, scrollX=0 gives 100.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout: Layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // Zero-length range returns spans covering that character offset; only links[0] is
            // used.
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)

            //链接点中了
            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    val dt = System.currentTimeMillis() - downTime
                    //长按不生效
                    if (dt >= 500) {
                        // Returning false leaves a long press on a link unhandled, so no click
                        // fires.
                        return false
                    }
                    links[0].onClick(widget)
                }
                // Consuming ACTION_DOWN over a link lets the matching ACTION_UP be handled here.
                return true
            } else if (action == MotionEvent.ACTION_UP) {//没点链接的地方
                val parent = widget.parent

                val dt = System.currentTimeMillis() - downTime
                //长按不生效，join父控件
                if (dt < 500 && parent is ViewGroup) {
                    parent.performClick()
                }
            }

            // Reached only when no link was hit, for both ACTION_DOWN and ACTION_UP.
            Selection.removeSelection(buffer)
        }

        return false
    }

    override fun canSelectArbitrarily(): Boolean {
        return false
    }

    override fun initialize(widget: TextView?, text: Spannable?) {
        Selection.removeSelection(text)
    }

    companion object {
        private var instance: ClickableLinkMovement? = null

        /**
         * Builds the instance on the first call and returns that same one afterwards.
         */
        fun getInstance(): ClickableLinkMovement? {
            if (instance == null) {
                instance = ClickableLinkMovement()
            }
            return instance
        }
    }
}
