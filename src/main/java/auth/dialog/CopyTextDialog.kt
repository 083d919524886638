/*
 * Centred dialog that displays a piece of text and lets the user either close it or copy that text
 * to the clipboard and close. The text is set through withText, and the copy button reads whatever
 * the content view holds when it is tapped.
 */
package auth.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogArCopyBinding
import com.tools.app.base.CommonDialog
import com.tools.app.common.clipToRoundedCorners
import com.tools.app.common.copyToClipboard

class CopyTextDialog(context: Context) : CommonDialog(context) {

    private val binding = DialogArCopyBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        binding.root.clipToRoundedCorners(10f)

        binding.btnLeft.setOnClickListener {
            dismiss()
        }
        binding.btnRight.setOnClickListener {
            copyToClipboard(this@CopyTextDialog.context, binding.content.text.toString())
            dismiss()
        }

        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Returns the same dialog so calls can be chained, e.g.
     * CopyTextDialog(ctx).withText(s).show().
     */
    fun withText(text: String): CopyTextDialog {
        binding.content.text = text
        return this
    }
}
