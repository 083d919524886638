/*
 * Shows a dialog asking the user to accept the privacy policy and user agreement, styled from the
 * PnDialog attributes of PhoneLoginHelper.mConfirmDialogStyleRes. onCreate sets the bound layout,
 * then applyStyles reads one typed array. It applies text, colours, sizes and backgrounds to the
 * title, body and two buttons, wires the buttons and builds the clickable body text. The confirm
 * callback runs only from the confirm button, before dismissal; cancel just dismisses.
 */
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
import app.login.VerifyDialogInflater
import kotlin.jvm.internal.Ref

/**
 * 隐私协议确认弹框
 */
class PrivacyDialog(
    context: Context,
    val onConfirm: (() -> Unit)?
) : Dialog(context, R.style.PnCustomDialog) {

    /**
     * The binding is created by VerifyDialogInflater on first access, which here is setContentView
     * in onCreate.
     */
    val binding: PlFrameBinding by lazy(VerifyDialogInflater(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching outside does not close the dialog, so it closes only through the two buttons or
        // other dismiss paths.
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        applyStyles()
    }

    override fun show() {
        try {
            val ctx = context
            // Showing is skipped when the host Activity is finishing or destroyed, and a
            // BadTokenException is swallowed, so show() can return without displaying anything.
            if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) return
            super.show()
        } catch (_: WindowManager.BadTokenException) {
            // 不处理
        }
    }

    fun applyStyles() {
        // If obtaining the attributes throws, typedArray is null, every typedArray?. chain below
        // is skipped and the layout defaults stay; setupPrivacyText still runs with null and falls
        // back to resources.
        val typedArray = try {
            context.obtainStyledAttributes(
                PhoneLoginHelper.mConfirmDialogStyleRes,
                R.styleable.PnDialog
            )
        } catch (_: Exception) {
            null
        }

        // A blank or unset title keeps the layout's own text.
        typedArray?.getString(R.styleable.PnDialog_pn_title_name)
            ?.takeIf { it.isNotBlank() }
            ?.let { binding.tvProtocol.text = it }

        typedArray?.getColorStateList(R.styleable.PnDialog_pn_title_color)
            ?.let { binding.tvProtocol.setTextColor(it) }

        // 协议文字
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_deal_text_custom_color)?.let {
            binding.tvPrivacyTwo.setTextColor(it)
        }
        // When the attribute is unset, the fallback is 14dp in pixels, applied as PX.
        typedArray?.getDimension(
            R.styleable.PnDialog_pn_deal_text_size,
            DisplayUtils.dpToPx(14f).toFloat()
        )?.let { binding.tvPrivacyTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

        // 取消按钮
        typedArray?.getString(R.styleable.PnDialog_pn_button_cancel_text)
            ?.takeIf { it.isNotBlank() }
            ?.let { binding.tvPrivacyThree.text = it }
        // Unlike the colour and drawable lookups, getDimension always yields a value, so whenever
        // the typed array exists the size is overwritten, with 16dp in pixels when unset.
        typedArray?.getDimension(
            R.styleable.PnDialog_pn_button_cancel_text_size,
            DisplayUtils.dpToPx(16f).toFloat()
        )?.let { binding.tvPrivacyThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_cancel_text_color)
            ?.let { binding.tvPrivacyThree.setTextColor(it) }
        // getDrawable returns null when unset, leaving the layout background.
        typedArray?.getDrawable(R.styleable.PnDialog_pn_button_cancel_bg)
            ?.let { binding.tvPrivacyThree.background = it }

        // 确定按钮
        typedArray?.getString(R.styleable.PnDialog_pn_button_confirm_text)
            ?.takeIf { it.isNotBlank() }
            ?.let { binding.tvPrivacyOne.text = it }
        typedArray?.getDimension(
            R.styleable.PnDialog_pn_button_confirm_text_size,
            DisplayUtils.dpToPx(16f).toFloat()
        )?.let { binding.tvPrivacyOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_confirm_text_color)
            ?.let { binding.tvPrivacyOne.setTextColor(it) }
        typedArray?.getDrawable(R.styleable.PnDialog_pn_button_confirm_bg)
            ?.let { binding.tvPrivacyOne.background = it }

        // tvPrivacyThree acts as cancel and tvPrivacyOne as confirm.
        binding.tvPrivacyThree.setOnClickListener { onCancelClick(it) }
        binding.tvPrivacyOne.setOnClickListener { onConfirmClick(it) }

        // Any exception while building the body text is swallowed, leaving the body's previous
        // text, and recycle below still runs.
        try {
            setupPrivacyText(typedArray)
        } catch (_: Exception) {
        }

        // Recycle comes last because setupPrivacyText reads from the same typed array.
        typedArray?.recycle()
    }

    fun setupPrivacyText(typedArray: TypedArray?) {
        // Display names fall back to string resources when unset or blank; the URLs have no
        // fallback and reach the spans as empty strings.
        val privacyName = typedArray?.getString(R.styleable.PnDialog_pn_privacy_policy_text)
            ?.takeIf { it.isNotBlank() } ?: context.getString(R.string.str_pl_privacy_policy)
        val privacyUrl = typedArray?.getString(R.styleable.PnDialog_pn_privacy_policy_url)
        val agreementUrl = typedArray?.getString(R.styleable.PnDialog_pn_user_agreement_url)
        val agreementName = typedArray?.getString(R.styleable.PnDialog_pn_user_agreement_text)
            ?.takeIf { it.isNotBlank() } ?: context.getString(R.string.str_pl_str_protocol)
        // The color_2782FF resource is used both when the attribute is unset and when there is no
        // typed array at all.
        val colorArea = typedArray?.getColor(
            R.styleable.PnDialog_pn_deal_text_url_area_color,
            ContextCompat.getColor(context, R.color.color_2782FF)
        ) ?: ContextCompat.getColor(context, R.color.color_2782FF)

        // Each name is wrapped in the same bracket characters, so the search below finds exactly
        // the token inserted into the template.
        val pkName = "\u300a$privacyName\u300b"
        val agreeName = "\u300a$agreementName\u300b"
        val text = context.getString(R.string.str_pl_code_verify_user_info, pkName, agreeName)
        val spanned = SpannableString(text)
        // Each span covers its token: a privacy name "P" gives a three-character token from
        // startPk to startPk + 3. If the template lacks a token, indexOf returns -1, setSpan
        // throws, and applyStyles catches it.
        val startPk = text.indexOf(pkName)
        val startAgree = text.indexOf(agreeName)
        // The name is passed to the span inside a Ref.ObjectRef holder, together with the dialog
        // itself and the URL.
        spanned.setSpan(
            PrivacyPolicySpan(colorArea, this, Ref.ObjectRef<String>().also { it.element = privacyName }, privacyUrl.orEmpty()),
            startPk,
            startPk + pkName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanned.setSpan(
            UserAgreementSpan(colorArea, this, Ref.ObjectRef<String>().also { it.element = agreementName }, agreementUrl.orEmpty()),
            startAgree,
            startAgree + agreeName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvPrivacyTwo.text = spanned
        // LinkMovementMethod is needed for taps on the spans to be dispatched; the transparent
        // highlight hides the pressed-link background.
        binding.tvPrivacyTwo.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivacyTwo.highlightColor = Color.TRANSPARENT
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss; with a null callback, confirm only closes the dialog.
        onConfirm?.invoke()
        dismiss()
    }
}
