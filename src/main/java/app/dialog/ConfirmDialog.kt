/*
 * Builds a centered confirm dialog whose title, HTML content and buttons are set through chained
 * setters that each return the same dialog. Until a setter replaces them, the close, left and
 * right buttons only dismiss.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.tools.app.base.CommonDialog
import com.tools.app.common.clipToRoundedCorners
import app.binding.ConfirmDialogBinding

class ConfirmDialog(context: Context): CommonDialog(context) {
    private val binding = ConfirmDialogBinding.inflate(LayoutInflater.from(context))

    init {
        this.setContentView(binding.root)
        binding.root.clipToRoundedCorners(10f)
        binding.closeButton.setOnClickListener { dismiss() }
        binding.leftButton.setOnClickListener { dismiss() }
        binding.rightButton.setOnClickListener { dismiss() }

        this.window?.run {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setDimAmount(0.3f)
            setLayout(maxWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Shows the left button and hides oneButton, then replaces the default click handler so the
     * optional listener runs before the dialog dismisses.
     */
    fun setLeftButton(buttonText: String, listener: View.OnClickListener? = null) : ConfirmDialog {
        binding.leftButton.visibility = View.VISIBLE
        binding.oneButton.visibility = View.GONE
        binding.leftButton.text = buttonText
        binding.leftButton.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }

        return this
    }

    /**
     * Works the same way as setLeftButton but for the right button; calling either one hides
     * oneButton.
     */
    fun setRightButton(buttonText: String, listener: View.OnClickListener? = null) : ConfirmDialog {
        binding.rightButton.visibility = View.VISIBLE
        binding.oneButton.visibility = View.GONE
        binding.rightButton.text = buttonText
        binding.rightButton.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }

        return this
    }

    /**
     * Newlines become <br /> before HTML parsing, so "a\nb" shows on two lines; any other HTML
     * tags in content are rendered as well.
     */
    fun setContent(content: String, gravity: Int = Gravity.CENTER, size: Float = 0f) : ConfirmDialog {
        binding.content.gravity = gravity
        binding.content.text = Html.fromHtml(content.replace("\n", "<br />"))
        // A size of 0 or less keeps the layout's text size; positive values are applied in dip
        // units.
        if (size > 0f)
            binding.content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)

        return this
    }

    fun setTitle(title: String) : ConfirmDialog {
        binding.title.text = title
        return this
    }
}
