/*
 * Centred dialog that shows a phone number and, when its button is tapped, opens the system dialer
 * with that number filled in. The close icon dismisses it, while the dial button leaves it open.
 */
package auth.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogContactBinding
import com.tools.app.base.CommonDialog
import com.tools.app.common.clipToRoundedCorners

class PhoneCallDialog(private val phoneNumber: String, context: Context) : CommonDialog(context) {

    private val binding = DialogContactBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        binding.root.clipToRoundedCorners(10f)

        binding.closeIcon.setOnClickListener {
            dismiss()
        }

        binding.numberText.text = phoneNumber
        binding.oneButton.setOnClickListener {
            // 打电话
            dialPhone(context)
        }

        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * ACTION_DIAL only opens the dialer and leaves placing the call to the user, so no call
     * permission is needed. The number goes into the URI as given, e.g. "12345" becomes tel:12345.
     */
    private fun dialPhone(context: Context){
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        intent.data = Uri.parse("tel:${phoneNumber}")
        context.startActivity(intent)
    }
}
