/*
 * A chainable builder around ConfirmDialog: setMessage and addButton return this, so calls can
 * chain before show.
 */
package app.login3

import android.content.Context
import android.content.DialogInterface
import app.dialog.ConfirmDialog

/**
 * A message with one button, on the app's ConfirmDialog.
 */
class MessageDialog(context: Context) {
    private val dialog = ConfirmDialog(context)

    fun setMessage(message: String) = apply { dialog.setContent(message) }

    /**
     * The click is always wired. A null onClick simply does nothing when the button is pressed.
     */
    fun addButton(text: String, onClick: (() -> Unit)?) = apply { dialog.setRightButton(text) { onClick?.invoke() } }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) = dialog.setOnDismissListener(listener)

    fun show() = dialog.show()
}
