package auth.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.hnlyr.scanner.champain.R

/**
 * Second privacy step, shown after the first was declined: agreeing goes back to step one,
 * declining leaves the app.
 */
class PrivacyStep2Dialog(context: Context, callback: (Boolean) -> Unit) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_privacy_step2)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val acceptButton = findViewById<View>(R.id.accept)
        val onClickListener = View.OnClickListener {
            dismiss()
            callback.invoke(it === acceptButton)
        }
        acceptButton.setOnClickListener(onClickListener)
        findViewById<View>(R.id.reject).setOnClickListener(onClickListener)
    }
}
