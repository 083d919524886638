package phonelogin.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import app.login.SelectAgreementAction
import app.login.VerifyDialogInflater

/**
 * 隐私协议确认弹框
 */
class PrivacyDialog(
    context: Context,
    val onConfirm: SelectAgreementAction?
) : Dialog(context, R.style.PnCustomDialog) {

    val binding: PlFrameBinding by lazy(VerifyDialogInflater(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        applyStyles()
    }

    override fun show() {
        try {
            val ctx = context
            // Showing a dialog for a finishing or destroyed Activity raises BadTokenException, so
            // it returns early. The catch covers the window being torn down between this check and
            // show.
            if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) return
            super.show()
        } catch (_: WindowManager.BadTokenException) {
            // 不处理
        }
    }

    fun applyStyles() {
        // If the configured style cannot be resolved, typedArray is null and every attribute step
        // below is skipped, keeping the layout defaults.
        val typedArray = try {
            context.obtainStyledAttributes(
                PhoneLoginHelper.mConfirmDialogStyleRes,
                R.styleable.PnDialog
            )
        } catch (_: Exception) {
            null
        }

        // A blank title is ignored so the layout text stays.
        typedArray?.getString(R.styleable.PnDialog_pn_title_name)
            ?.takeIf { it.isNotBlank() }
            ?.let { binding.fourthText.text = it }

        typedArray?.getColorStateList(R.styleable.PnDialog_pn_title_color)
            ?.let { binding.fourthText.setTextColor(it) }

        // 协议文字
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_deal_text_custom_color)?.let {
            binding.thirdText.setTextColor(it)
        }
        // Reads a PhonePage index from a PnDialog array. When the attribute is unset, the fallback
        // is 14dp in pixels, applied as PX.
        typedArray?.getDimension(
            R.styleable.PhonePage_pn_deal_text_size,
            DisplayUtils.dpToPx(14f)
        )?.let { binding.thirdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

        // 取消按钮
        typedArray?.getString(R.styleable.PnDialog_pn_button_cancel_text)
            ?.takeIf { it.isNotBlank() }
            ?.let { binding.secondText.text = it }
        // The size is returned in pixels, so it is applied with COMPLEX_UNIT_PX to avoid scaling
        // it twice; 16dp is the default.
        typedArray?.getDimension(
            R.styleable.PnDialog_pn_button_cancel_text_size,
            DisplayUtils.dpToPx(16f)
        )?.let { binding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_cancel_text_color)
            ?.let { binding.secondText.setTextColor(it) }
        typedArray?.getDrawable(R.styleable.PnDialog_pn_button_cancel_bg)
            ?.let { binding.secondText.background = it }

        // 确定按钮
        typedArray?.getString(R.styleable.PnDialog_pn_button_confirm_text)
            ?.takeIf { it.isNotBlank() }
            ?.let { binding.firstText.text = it }
        typedArray?.getDimension(
            R.styleable.PnDialog_pn_button_confirm_text_size,
            DisplayUtils.dpToPx(16f)
        )?.let { binding.firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_confirm_text_color)
            ?.let { binding.firstText.setTextColor(it) }
        typedArray?.getDrawable(R.styleable.PnDialog_pn_button_confirm_bg)
            ?.let { binding.firstText.background = it }

        // Listeners are set on every call, so calling this again replaces rather than stacks them.
        binding.secondText.setOnClickListener { onCancelClick(it) }
        binding.firstText.setOnClickListener { onConfirmClick(it) }

        try {
            // An exception while building the link text is ignored, so the buttons and styles set
            // above still apply.
            setupPrivacyText(typedArray)
        } catch (_: Exception) {
        }

        // Recycled only after setupPrivacyText has read from it; recycling earlier would make
        // those reads fail.
        typedArray?.recycle()
    }

    fun setupPrivacyText(typedArray: TypedArray?) {
        // A blank or missing name falls back to the string resource; a missing URL stays null and
        // is passed on as is.
        val privacyName = typedArray?.getString(R.styleable.PnDialog_pn_privacy_policy_text)
            ?.takeIf { it.isNotBlank() } ?: context.getString(R.string.str_pl_privacy_policy)
        val privacyUrl = typedArray?.getString(R.styleable.PnDialog_pn_privacy_policy_url)
        val agreementUrl = typedArray?.getString(R.styleable.PnDialog_pn_user_agreement_url)
        val agreementName = typedArray?.getString(R.styleable.PnDialog_pn_user_agreement_text)
            ?.takeIf { it.isNotBlank() } ?: context.getString(R.string.str_pl_str_protocol)
        // The same fallback color is used when the attribute is unset and when there is no typed
        // array.
        val colorArea = typedArray?.getColor(
            R.styleable.PnDialog_pn_deal_text_url_area_color,
            ContextCompat.getColor(context, R.color.color_2782FF)
        ) ?: ContextCompat.getColor(context, R.color.color_2782FF)

        // The names are wrapped in 《》 before formatting, so the bracketed form is what gets
        // searched for below. With "Privacy", the link covers "《Privacy》", which is 9 characters.
        val pkName = "\u300a$privacyName\u300b"
        val agreeName = "\u300a$agreementName\u300b"
        val text = context.getString(R.string.str_pl_code_verify_user_info, pkName, agreeName)
        val spanned = SpannableString(text)
        // indexOf finds the first match, so if the template text already holds the same bracketed
        // name earlier, the span lands there. A -1 result makes setSpan throw, which the caller's
        // catch swallows, leaving the text unstyled.
        val startPk = text.indexOf(pkName)
        val startAgree = text.indexOf(agreeName)
        spanned.setSpan(
            PrivacyPolicySpan(colorArea, this, privacyName, privacyUrl),
            startPk,
            startPk + pkName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanned.setSpan(
            UserAgreementSpan(colorArea, this, agreementName, agreementUrl),
            startAgree,
            startAgree + agreeName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.thirdText.text = spanned
        // Spans only receive clicks with LinkMovementMethod. A transparent highlight hides the
        // press color.
        binding.thirdText.movementMethod = LinkMovementMethod.getInstance()
        binding.thirdText.highlightColor = Color.TRANSPARENT
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss, while the dialog is still showing.
        onConfirm?.invoke()
        dismiss()
    }
}
