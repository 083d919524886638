/*
 * A PhotoView that decides, for each touch event, whether its parent may take over a drag once the
 * image reaches an edge. Every event is logged with its pointer count and action. The constructors
 * start with interception off.
 */
package com.tools.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.Keep
import com.github.chrisbanes.photoview.PhotoView
import com.tools.app.utils.Logger

@Keep
class ZoomablePhotoView : PhotoView {
    public override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        Logger.info("pointerCount:${ev.pointerCount} and action:${ev.action}")
        // Interception is allowed only for events that have a pointer count other than two and are
        // not ACTION_DOWN. A one-finger move lets the parent take an edge drag, while a two-finger
        // pinch keeps it in this view.
        if ((ev.pointerCount != 2) && ev.action != MotionEvent.ACTION_DOWN) {
            Logger.info("parent.requestDisallowInterceptTouchEvent(false)")
            setAllowParentInterceptOnEdge(true)
        } else {
            Logger.info("parent.requestDisallowInterceptTouchEvent(true)")
            setAllowParentInterceptOnEdge(false)
        }
        return super.dispatchTouchEvent(ev)
    }


    constructor(context: Context) : super(context) {
        setAllowParentInterceptOnEdge(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAllowParentInterceptOnEdge(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setAllowParentInterceptOnEdge(false)
    }
}
