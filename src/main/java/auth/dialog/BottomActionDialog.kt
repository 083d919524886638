/*
 * Shows a full-width sheet pinned to the bottom of the screen, with a close control, a confirm
 * button and a checkbox label that can hold clickable spans. The caller passes an optional confirm
 * action, may supply styled text through setPrivacyText, then shows the sheet. Both buttons
 * dismiss it, and only the confirm button runs the action first.
 */
package auth.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogVipAgreeBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.CommonDialog
import com.tools.app.common.clipToRoundedCorners
import com.tools.app.ui.ClickableLinkMovement

class BottomActionDialog(context: Context, onConfirm: (() -> Unit)?) : CommonDialog(context) {
    private val binding = DialogVipAgreeBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        binding.root.clipToRoundedCorners(10f)

        binding.close.setOnClickListener {
            dismiss()
        }
        binding.button.setOnClickListener {
            // The action runs before dismiss, so it runs while the sheet is still open; a null
            // onConfirm makes this button act like close.
            onConfirm?.invoke()
            dismiss()
        }

        window?.apply {
            setWindowAnimations(R.style.BottomDialogAnimation)
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setPrivacyText(builder: SpannableStringBuilder) {
        with(binding.checkboxText) {
            movementMethod = ClickableLinkMovement.getInstance()
            text = builder
        }
    }
}
