/*
 * Shows a full-width sheet anchored to the bottom of the screen, with three share choices and a
 * close control. Each choice is passed to an optional ActionListener, and then the sheet dismisses
 * itself.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.binding.DialogShareBinding
import com.tools.app.base.CommonDialog

class ActionSheetDialog(context: Context): CommonDialog(context) {
    private val binding = DialogShareBinding.inflate(LayoutInflater.from(context))
    private var listener: ActionListener? = null

    /**
     * The callbacks follow a fixed pairing: the image option calls onFirstAction, the PDF option
     * calls onSecondAction and the Word option calls onThirdAction, so callers must map by that
     * pairing rather than by declaration order.
     */
    interface ActionListener {
        fun onFirstAction()
        fun onSecondAction()
        fun onThirdAction()
    }
    init {
        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(true)
        binding.close.setOnClickListener { dismiss() }

        // If no listener has been set, tapping an option only dismisses the sheet.
        binding.shareInPdf.setOnClickListener {
            listener?.onSecondAction()
            dismiss()
        }

        binding.shareInWord.setOnClickListener {
            listener?.onThirdAction()
            dismiss()
        }

        binding.shareInImage.setOnClickListener {
            listener?.onFirstAction()
            dismiss()
        }

    }

    /**
     * Replaces any earlier listener, so only the latest one receives taps.
     */
    fun setActionListener(cb: ActionListener) {
        listener = cb
    }
}
