/*
 * Shows a centered text-entry dialog with the keyboard forced open. The cancel button always
 * closes it, but the confirm button closes it only when the installed validator accepts the
 * current text.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.binding.DialogInputBinding
import com.tools.app.base.CommonDialog

class InputDialog(context: Context): CommonDialog(context) {
    fun interface InputValidator {
        fun validate(text: String) : Boolean
    }
    private val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
    private var validator: InputValidator?  = null
    init {
        this.setContentView(binding.root)
        binding.leftButton.setOnClickListener {
            hideKeyboard()
            dismiss()
        }

        this.window?.run {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(maxWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        setCanceledOnTouchOutside(false)
        // If no validator was set, the null-safe check compares null with true and fails, so the
        // confirm button never dismisses.
        binding.rightButton.setOnClickListener {
            if (validator?.validate(binding.edit.text.toString()) == true) {
                hideKeyboard()
                dismiss()
            }
        }

    }

    /**
     * Hides the keyboard tied to the edit field's window token; both closing paths call this
     * before dismiss.
     */
    private fun hideKeyboard() {
        val inputMethodService = binding.edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodService.hideSoftInputFromWindow(binding.edit.windowToken, 0)
    }

    /**
     * Shows the dialog first, then fills the field, puts the cursor after the last character
     * (index 4 for "note") and focuses the field for typing.
     */
    fun showWithText(name: String) {
        super.show()
        binding.edit.setText(name)
        binding.edit.setSelection(name.length)
        binding.edit.setFocusable(View.FOCUSABLE_AUTO)
        binding.edit.requestFocus()
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setValidator(validator: InputValidator) {
        this.validator = validator
    }
}
