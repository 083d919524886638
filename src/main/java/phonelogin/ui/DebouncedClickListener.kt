/*
 * updateDrawState runs each time the span is drawn, so every draw uses the given color with no
 * underline.
 */
package phonelogin.ui

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A link span drawn in the given color without underline; subclasses handle onClick.
 */
abstract class DebouncedClickListener(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
