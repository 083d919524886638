/*
 * Provides extension helpers for views, contexts and numbers. Two values are shared at file level:
 * one DecimalFormat, used by formatCents and exposed through decimal, and the last Toast, which
 * each new toast cancels. Animation state lives on the view itself, either in a touch listener or
 * in a tag holding the breathing animator.
 */
package com.tools.app.common

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Outline
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.tools.app.appContext
import com.hnlyr.scanner.champain.R
import com.bumptech.glide.load.Transformation
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Keeps at most two decimals and truncates toward zero instead of rounding: 12.999 gives "12.99"
 * and 10.0 gives "10".
 */
private val decimalFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN
}

/**
 * Unwraps base contexts until it finds a FragmentActivity. Both ContextThemeWrapper classes are
 * checked because the AppCompat one does not extend the platform one. A null receiver, any other
 * context type, or a plain Activity (whose base context is not an activity) ends with null.
 */
fun Context?.findFragmentActivity(): FragmentActivity? {
    var current = this
    while (true) {
        when (current) {
            is FragmentActivity -> return current
            is ContextThemeWrapper -> current = current.baseContext
            is android.view.ContextThemeWrapper -> current = current.baseContext
            else -> return null
        }
    }
}

fun View.findFragmentActivityFromView(): FragmentActivity? {
    return context.findFragmentActivity()
}

/**
 * ACTION_DOWN shrinks the view, and UP or CANCEL restores scale 1. The event then goes to the
 * view's own onTouchEvent so that clicks still fire, and that result is returned.
 */
private fun View.handleClickScaleTouch(scale: Float, duration: Long, event: MotionEvent): Boolean {
    when (event.action) {
        MotionEvent.ACTION_DOWN -> this.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> this.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
    }
    return this.onTouchEvent(event)
}

fun View.enableTouchScale(
    pressedScale: Float = 0.9f,
    duration: Long = 150L
) {
    // This replaces any touch listener already set on the view.
    setOnTouchListener { _, event ->
        this.handleClickScaleTouch(pressedScale, duration, event)
    }
}

fun View.clipToRoundedCorners(radiusDp: Float) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // Width and height are read whenever the outline is requested, so the shape follows
            // later size changes.
            outline?.setRoundRect(0, 0, this@clipToRoundedCorners.width, this@clipToRoundedCorners.height, radiusDp.dpToPxFloat())
        }
    }
}

fun View.clipToRoundedCornersPx(radiusPx: Float) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, this@clipToRoundedCornersPx.width, this@clipToRoundedCornersPx.height, radiusPx)
        }
    }
}

/**
 * Uses the system display metrics, and toInt truncates: 1 dp at density 2.75 gives 2 px.
 */
fun Int.dpToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

fun Float.dpToPxFloat(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )
}

private var toast: Toast? = null

/**
 * Cancelling the previous toast makes the new message replace it rather than queue behind it. The
 * gravity argument only aligns the text inside the custom view; the toast itself is always
 * centered.
 */
fun showToast(content: CharSequence, gravity: Int = Gravity.LEFT, length: Int = Toast.LENGTH_LONG) {
    toast?.cancel()
    toast = Toast.makeText(appContext, content, length)
    val view = LayoutInflater.from(appContext).inflate(R.layout.view_toast, null)
    val tv = view.findViewById<TextView>(R.id.toast_content)
    tv.text = content
    tv.gravity = gravity
    toast?.view = view
    toast?.setGravity(Gravity.CENTER, 0, 0)
    toast?.show()
}

fun showToastRes(stringResId: Int, gravity: Int = Gravity.LEFT, length: Int = Toast.LENGTH_LONG) {
    val content = appContext.getString(stringResId)
    showToast(content, gravity, length)
}

/**
 * Treats the value as cents: 1999 gives "19.99" and 150 gives "1.5".
 */
fun Long.formatCents(): String {
    return decimalFormat.format(this / 100.0)
}

val RecyclerView.Adapter<*>.isEmpty: Boolean
    get() = itemCount == 0

/**
 * Cancels any animator already stored in the tag, so repeated calls never run two animators on one
 * scale. The pulse goes 1 to 1.05 and back every 900 ms, endlessly.
 */
fun View.startBreathing() {
    stopBreathing()
    val animator = ValueAnimator.ofFloat(1f, 1.05f, 1f).apply {
        duration = 900
        addUpdateListener { anim ->
            val v = anim.animatedValue as Float
            scaleX = v
            scaleY = v
        }
    }

    val parent = parent
    // Turning off the direct parent's clipping lets the 5% growth draw past the view's bounds.
    // This only happens if the view already has a parent when called.
    if (parent is ViewGroup) {
        parent.clipChildren = false
        parent.clipToPadding = false
    }

    // Stops the endless animator once the view leaves the window.
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            animator.cancel()
        }
    })

    animator.repeatCount = ValueAnimator.INFINITE
    animator.start()

    setTag(R.id.tag_view_breath_animator, animator)
}

fun View.stopBreathing() {
    (getTag(R.id.tag_view_breath_animator) as? ValueAnimator)?.cancel()
}

/**
 * Returns the same instance formatCents uses, so changing its settings also changes formatCents
 * output.
 */
val decimal: DecimalFormat
    get() = decimalFormat

fun ImageView.loadImage(
    path: String?,
    placeholder: Int = 0,
    target: Transformation<Bitmap>? = null
) {
    val lifecycleOwner = ViewTreeLifecycleOwner.get(this) ?: findFragmentActivityFromView()

    val lifecycleReady = lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true

    // Ties the request to this view only when a lifecycle owner exists and has reached CREATED.
    // Otherwise it loads under the application context, which is not bound to the view's
    // lifecycle.
    val request = if (lifecycleOwner != null && lifecycleReady) {
        Glide.with(this)
            .load(path)
            .placeholder(placeholder)
            .dontAnimate()
    } else {
        Glide.with(appContext)
            .load(path)
            .placeholder(placeholder)
            .dontAnimate()
    }

    // The cast treats the request as a Bitmap request so the transformation can be applied. When
    // target is null, the image loads untransformed.
    if (target != null) {
        @Suppress("UNCHECKED_CAST")
        (request as RequestBuilder<Bitmap>).transform(target)
    }

    request.into(this)
}
