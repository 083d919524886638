/*
 * A clickable text span drawn in a given color. On tap it passes its url to the pay SDK's
 * navigator, if one is set.
 */
package com.tools.app.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tools.pay.PaySdk

class LinkSpan(private val url: String, private val linkColor: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = linkColor
        // Underline is drawn only for a non-empty url. A bgColor of 0 draws no highlight behind
        // the text.
        ds.isUnderlineText = url.isNotEmpty()
        ds.linkColor = linkColor
        ds.bgColor = 0
    }

    override fun onClick(widget: View) {
        PaySdk.getPayConfig().uiBridge?.navigator?.invoke(url)
    }
}
