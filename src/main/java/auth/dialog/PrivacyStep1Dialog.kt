/*
 * Shows a consent dialog that cannot be cancelled, whose text embeds links to the user agreement
 * and the privacy policy. It reports the choice through callback: true for accept, false for
 * reject. The message is built from three string resources, with link spans at fixed offsets into
 * the middle one, so that resource's wording and the offsets must change together.
 */
package auth.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hnlyr.scanner.champain.R
import com.mobile.auth.R as AuthR
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement

class PrivacyStep1Dialog(context: Context, callback: (Boolean) -> Unit) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_privacy_step1)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }
        // With the next line this blocks back-press and outside-tap dismissal, so the user can
        // close the dialog only through the two buttons, and each of them reports a choice.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val rejectButton = findViewById<View>(R.id.reject)
        val acceptButton = findViewById<View>(R.id.accept)
        val onClickListener = View.OnClickListener {
            dismiss()
            // One listener serves both buttons. Dismiss runs before the callback, and any view
            // other than accept reports false.
            if (it === acceptButton) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
        rejectButton.setOnClickListener(onClickListener)
        acceptButton.setOnClickListener(onClickListener)

        findViewById<TextView>(AuthR.id.content).apply {
            val content = SpannableStringBuilder(context.getString(R.string.splash_privacy_step1_1, context.getString(
                AuthR.string.app_name)))
            // This is the offset where the second part starts. If the first part is 40 characters,
            // the agreement link covers indices 41–44 and the policy link 48–51. The second part
            // must be at least 12 characters, or setSpan throws.
            val serviceStart = content.length
            content.append(context.getString(R.string.splash_privacy_step1_2))
            // Link spans cover fixed character ranges of the second text part
            content.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@PrivacyStep1Dialog.context, AuthR.color.colorPrimary)
                }

                override fun onClick(widget: View) {
                    openUserAgreement(context)
                }
            }, serviceStart + 1, serviceStart + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            content.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@PrivacyStep1Dialog.context, AuthR.color.colorPrimary)
                }

                override fun onClick(widget: View) {
                    openPrivacyPolicy(context)
                }
            }, serviceStart + 8, serviceStart + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            content.append(context.getString(R.string.splash_privacy_step1_3))
            text = content
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
