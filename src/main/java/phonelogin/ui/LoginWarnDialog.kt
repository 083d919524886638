/*
 * Shows a consent dialog whose message carries two tappable phrases, the user agreement and the
 * privacy policy, and whose confirm and cancel labels come from the style resource
 * PhoneLoginHelper.mLoginWarnDialogRes. onCreate sets the lazily built binding as content, blocks
 * cancel on outside touch, then calls initView. initView reads each style attribute, replaces
 * layout defaults only where a value is present, formats the message and attaches a click span
 * over each bracketed phrase. Confirm runs confirmAction and then dismisses; cancel only
 * dismisses.
 */
package phonelogin.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import app.login.LoginWarnDialogBinder
import kotlin.jvm.internal.Ref

/**
 * 登录警告对话框
 */
class LoginWarnDialog(context: Context) : Dialog(context, R.style.pl_customDialog) {
    /**
     * 确认按钮点击回调
     */
    var confirmAction: (() -> Unit)? = null

    /**
     * Built on first access by LoginWarnDialogBinder with this dialog; that first access happens
     * in onCreate when the content view is set.
     */
    val binding: AgreementBinding by lazy(LoginWarnDialogBinder(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Only outside taps are blocked; the dialog stays cancelable otherwise, for example by the
        // back key.
        setCanceledOnTouchOutside(false)
        initView()
    }

    @SuppressLint("UseCompatLoadingForColorStateLists", "UseKtx")
    fun initView() {
        // If the style cannot be read, typedArray is null, every optional read below yields null,
        // and each view keeps its layout values, except the link colour, which still gets its
        // default.
        val typedArray = try {
            context.obtainStyledAttributes(
                PhoneLoginHelper.mLoginWarnDialogRes,
                R.styleable.PnLoginWarnDialog
            )
        } catch (e: Exception) {
            null
        }
        val dealTextUrlAreaColor = typedArray?.getColorStateList(
            R.styleable.PnLoginWarnDialog_pn_deal_text_custom_color
        )
        if (dealTextUrlAreaColor != null) {
            //协议文案颜色
            binding.actionText.setTextColor(dealTextUrlAreaColor)
        }
        // With a non-null typedArray, getDimension returns the fallback when the attribute is
        // missing, so the size is always applied, either the styled value or
        // DisplayUtils.dpToPx(14f). COMPLEX_UNIT_PX is used because both are already pixels.
        val dealTextSize = typedArray?.getDimension(
            R.styleable.PnLoginWarnDialog_pn_deal_text_size, DisplayUtils.dpToPx(14f).toFloat()
        )
        if (dealTextSize != null) {
            binding.actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,dealTextSize)
        }
        val cancelText = typedArray?.getString(
            R.styleable.PnLoginWarnDialog_pn_button_cancel_text
        )
        // subtitleText serves as the cancel button (its click only dismisses), and titleText as
        // the confirm button. Missing or blank strings leave the layout text unchanged.
        if (!cancelText.isNullOrBlank()) {
            //取消文案文字
            binding.subtitleText.text = cancelText
        }
        val cancelTextSize = typedArray?.getDimension(
            R.styleable.PnLoginWarnDialog_pn_button_cancel_text_size,
            DisplayUtils.dpToPx(16f).toFloat()
        )
        if (cancelTextSize != null) {
            binding. subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,cancelTextSize)
        }
        val cancelTextColorList = typedArray?.getColorStateList(
            R.styleable.PnLoginWarnDialog_pn_button_cancel_text_color
        )
        if (cancelTextColorList != null) {
            //取消文案颜色
            binding.subtitleText.setTextColor(cancelTextColorList)
        }
        val confirmText = typedArray?.getString(
            R.styleable.PnLoginWarnDialog_pn_button_confirm_text
        )
        if (!confirmText.isNullOrBlank()) {
            //确认文案文字
            binding.titleText.text = confirmText
        }
        val confirmTextSize = typedArray?.getDimension(
            R.styleable.PnLoginWarnDialog_pn_button_confirm_text_size,
            DisplayUtils.dpToPx(16f).toFloat()
        )
        if (confirmTextSize != null) {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,confirmTextSize)
        }
        val confirmTextColorList = typedArray?.getColorStateList(
            R.styleable.PnLoginWarnDialog_pn_button_confirm_text_color
        )
        if (confirmTextColorList != null) {
            //确认文案颜色
            binding.titleText.setTextColor(confirmTextColorList)
        }

        //品牌名称
        val brandName = typedArray?.getString(R.styleable.PnLoginWarnDialog_pn_title_name) ?: ""
        //隐私政策文字自定义
        var privacyPolicyText =
            typedArray?.getString(R.styleable.PnLoginWarnDialog_pn_privacy_policy_text)
                ?: context.getString(R.string.str_pl_privacy_policy)
        // The elvis operator covers only a missing attribute; an attribute set to blank text is
        // caught here and replaced with the default string.
        if (privacyPolicyText.isBlank()) {
            privacyPolicyText = context.getString(R.string.str_pl_privacy_policy)
        }
        // Wraps the final text in a mutable holder that is handed to the click listener built
        // below.
        val privacyPolicyRef = Ref.ObjectRef<String>()
        privacyPolicyRef.element = privacyPolicyText
        //用户协议文字自定义
        var userAgreementText =
            typedArray?.getString(R.styleable.PnLoginWarnDialog_pn_user_agreement_text)
                ?: context.getString(R.string.str_pl_str_protocol)
        if (userAgreementText.isBlank()) {
            userAgreementText = context.getString(R.string.str_pl_str_protocol)
        }
        val userAgreementRef = Ref.ObjectRef<String>()
        userAgreementRef.element = userAgreementText

        // 为隐私政策和用户协议加上书名号
        val privacyPolicyTextFormat = "《$privacyPolicyText》"
        // The book-title brackets make each phrase distinct for indexOf, so "Terms" becomes
        // "《Terms》" (7 chars), and the span covers the brackets too.
        val userAgreementTextFormat = "《$userAgreementText》"
        //格式化警告信息
        val infoBar = context.getString(
            R.string.pl_str_login_dialog_info,
            brandName,
            userAgreementTextFormat,
            privacyPolicyTextFormat
        )

        val spannable = SpannableString(infoBar)
        // indexOf takes the first occurrence. The pl_str_login_dialog_info format must contain
        // both placeholders, otherwise the index is -1 and the setSpan calls below receive an
        // invalid range.
        val startUserAgreementIndex =
            infoBar.indexOf(userAgreementTextFormat)
        val startPrivacyPolicyIndex =
            infoBar.indexOf(privacyPolicyTextFormat)

        // 检查用户是否提供了自定义URL区域颜色
        val customUrlAreaColor = typedArray?.getColor(
            R.styleable.PnLoginWarnDialog_pn_deal_text_url_area_color,
            ContextCompat.getColor(context, R.color.color_009EFF)
        ) ?: ContextCompat.getColor(context, R.color.color_009EFF)

        // 使用自定义颜色或默认值
        val finalPrivacyClickListener = PrivacyProtocolClickListener(
            customUrlAreaColor, this, privacyPolicyRef
        )
        val finalUserClickListener = UserProtocolClickListener(
            customUrlAreaColor, this, userAgreementRef
        )
        // Worked range: if "《Privacy》" (9 chars) starts at index 10, the span covers 10 to 19.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannable.setSpan(
            finalPrivacyClickListener,
            startPrivacyPolicyIndex,
            startPrivacyPolicyIndex + privacyPolicyTextFormat.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            finalUserClickListener,
            startUserAgreementIndex,
            startUserAgreementIndex + userAgreementTextFormat.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //禁用点击背景高亮色
        binding.actionText.highlightColor = 0
        binding.actionText.text = spannable
        // Routes taps inside the text to the clickable spans. Without it, the spans are drawn but
        // receive no taps.
        binding.actionText.movementMethod = LinkMovementMethod.getInstance()
        binding.subtitleText.setOnClickListener { onCancelClick() }
        binding.titleText.setOnClickListener { onConfirmClick() }
    }

    /**
     * 处理取消按钮点击事件
     */
    private fun onCancelClick() {
        dismiss()
    }

    /**
     * 处理确认按钮点击事件
     */
    private fun onConfirmClick() {
        // The callback runs before dismissal; when it is null, confirm only closes the dialog.
        confirmAction?.invoke()
        dismiss()
    }

    override fun show() {
        val ownerActivity = context
        // Does not show when the context is an Activity that is finishing or destroyed.
        if (ownerActivity is Activity && (ownerActivity.isFinishing || ownerActivity.isDestroyed )) {
            return
        }
        try {
            // A BadTokenException is swallowed, so a failed attach leaves the dialog silently not
            // shown instead of crashing.
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
