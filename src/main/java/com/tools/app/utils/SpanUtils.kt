/*
 * Calls chain on one SpannableStringBuilder: append records where its text starts, and each set*
 * call spans from there to the current end. create returns that builder itself, not a copy, for
 * the caller to set on the TextView.
 */
package com.tools.app.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.widget.TextView

/**
 * Builds styled text for a TextView: each set* call styles the text appended just before it.
 */
class SpanUtils private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    /**
     * This stays zero before any append, so a set* call made first spans nothing.
     */
    private var start = 0

    fun append(text: CharSequence) = apply {
        start = builder.length
        builder.append(text)
    }

    fun setFontSize(size: Int, isDp: Boolean = false) = apply {
        builder.setSpan(AbsoluteSizeSpan(size, isDp), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setClickSpan(span: ClickableSpan) = apply {
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun create(): SpannableStringBuilder = builder

    companion object {
        fun with(textView: TextView) = SpanUtils(textView)
    }
}
