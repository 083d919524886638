/*
 * Centred login prompt that adapts its icon, title, button label and button tint to the login
 * type, then hands off to UIHelper.startLogin once the user confirms. Confirming needs the
 * agreement checkbox ticked; otherwise a toast asks for consent and the dialog stays open. The two
 * agreement texts open the user agreement and the privacy policy without closing the dialog.
 */
package auth.dialog

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogAuthBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.CommonDialog
import com.tools.app.common.UIHelper
import com.tools.app.common.clipToRoundedCorners
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.showToastRes

class OneKeyLoginDialog(private val activity: Activity, loginType: Int, onLogin: (() -> Unit)?) :
    CommonDialog(activity) {
    private val binding = DialogAuthBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)

        binding.root.clipToRoundedCorners(10f)

        // Only types 5 and 7 restyle the view; any other value keeps the layout's own icon, texts
        // and button colour.
        if (loginType == 5) {
            binding.iconView.setImageResource(R.drawable.ic_pl_huawei_login)
            binding.titleText.setText(R.string.pl_login_huawei)
            binding.okButton.setText(R.string.huawei_one_key_login)
            binding.okButton.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#FC454F"))
        } else if (loginType == 7) {
            binding.iconView.setImageResource(R.drawable.ic_pl_honor_login)
            binding.titleText.setText(R.string.str_pl_honor_login_title)
            binding.okButton.setText(R.string.honor_one_key_login)
            binding.okButton.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#256FFF"))
        }

        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        binding.okButton.setOnClickListener {
            if (!binding.checkbox.isChecked) {
                showToastRes(R.string.pay_sdk_plz_agree_privacy)
                return@setOnClickListener
            }
            // The dialog is dismissed before login starts; onLogin is passed through to startLogin
            // untouched.
            dismiss()
            UIHelper.startLogin(activity, loginType, onLogin)
        }
        binding.userAgreementText.setOnClickListener {
            openUserAgreement(activity)
        }
        binding.privacyText.setOnClickListener {
            openPrivacyPolicy(activity)
        }

        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            // The width, height and gravity are set on the attributes object and then assigned
            // back, because the assignment is what makes the window apply them.
            val layoutParams = attributes
            layoutParams.width = maxWidth
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
        }
    }
}
