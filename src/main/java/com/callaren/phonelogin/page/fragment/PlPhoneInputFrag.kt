/*
 * Builds the phone-number entry page of the SMS login flow. onCreateView inflates the binding.
 * onViewCreated wires the back callback and third-party login entries, styles the views from
 * PhoneLoginHelper.mPhoneStyleRes, adds input filtering and a watcher, and builds a clickable
 * privacy/agreement footer. Login is gated on the checkbox: if it is unselected, a PrivacyDialog
 * asks for consent first, and its confirmation records the state in privacyChecked and
 * PhoneLoginHelper.smsPrivacyState before submitPhone runs. submitPhone encrypts the trimmed
 * number and launches VerifyCodeRequest in lifecycleScope. Loading UI goes through the helper's
 * callback when one is set and otherwise through a local LoadingDialog.
 */
package com.callaren.phonelogin.page.fragment

import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

import phonelogin.ui.NetworkStateChecker
import phonelogin.ui.PhoneInputBackCallback
import phonelogin.ui.PrivacyDialog
import phonelogin.ui.BlankInputFilter
import phonelogin.ui.DisplayUtils
import phonelogin.ui.KeyboardUtils
import phonelogin.ui.PhoneInputWatcher
import app.dialog.LoadingDialog
import phonelogin.ui.AesPhoneEncryptor
import phonelogin.ui.PlLoginBinding
import phonelogin.ui.PrivacyClickListener
import phonelogin.ui.PhoneLoginLog
import phonelogin.ui.ProtocolClickListener

import app.login.VerifyCodeRequest

import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class PlPhoneInputFrag : Fragment(), Bean {

    /**
     * Set in onCreateView and never cleared here, so every later access goes through a null-safe
     * call.
     */
    internal var binding: PlLoginBinding? = null
    /**
     * Kept as a field so onDestroyView can remove the same instance that onViewCreated added.
     */
    private var textWatcher: PhoneInputWatcher? = null
    /**
     * Used only when PhoneLoginHelper.mLoadDialogCallback is null; created lazily in showLoading
     * and released in hideLoading.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * 当前协议选中状态
     */
    private var privacyChecked = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlLoginBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion cannot fail here.
        return binding?.root!!
    }

    override fun onDestroy() {
        // Reset only when the fragment itself is destroyed, so a recreated view restores the
        // selection through initPrivacyView for as long as the fragment lives.
        privacyChecked = false
        super.onDestroy()
    }


    override fun onDestroyView() {
        // Detaches the watcher before the view is torn down; the binding reference itself is left
        // in place.
        binding?.tvInputNumber?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLoginButtons()

        // If the style lookup throws, attrs becomes null, every styling step below is skipped
        // through ?., and the layout's own values stay.
        val attrs = try {
            requireContext().obtainStyledAttributes(
                PhoneLoginHelper.mPhoneStyleRes,
                R.styleable.PhonePage
            )
        } catch (e: Exception) {
            null
        }

        binding?.apply {
            // Each attribute is applied only when present; string attributes must also be
            // non-blank, so an empty value keeps the layout text.
            attrs?.getDrawable(R.styleable.PhonePage_pn_back_icon)?.let {
                ivLogo.setImageDrawable(it)// 返回图标
            }

            attrs?.getString(R.styleable.PhonePage_pn_title_name)?.takeIf { it.isNotBlank() }
                ?.let { tvPlTitle.text = it } // 标题文字

            attrs?.getColorStateList(R.styleable.PhonePage_pn_title_color)?.let {
                tvPlTitle.setTextColor(it)
            } // 标题文字颜色

            attrs?.getString(R.styleable.PhonePage_pn_title_info_text)?.takeIf { it.isNotBlank() }
                ?.let { tvErrorMsg.text = it } // 输入框标题文字

            attrs?.getColorStateList(R.styleable.PhonePage_pn_title_info_color)?.let {
                tvErrorMsg.setTextColor(it)
            } // 输入框标题文字颜色

            attrs?.getString(R.styleable.PhonePage_pn_phone_prefix_text)?.takeIf { it.isNotBlank() }
                ?.let { tvErrorBottom.text = it } // 手机号固定前缀文字

            attrs?.getColorStateList(R.styleable.PhonePage_pn_phone_prefix_text_color)?.let {
                tvErrorBottom.setTextColor(it)
            } // 手机号固定前缀文字颜色

            attrs?.getString(R.styleable.PhonePage_pn_input_text_hint_info)?.takeIf { it.isNotBlank() }
                ?.let { tvInputNumber.hint = it } // 手机号输入框提示文字

            attrs?.getColorStateList(R.styleable.PhonePage_pn_input_text_hint_color)?.let {
                tvInputNumber.setHintTextColor(it)
            } // 手机号输入框提示文字色
            // getDimension returns the fallback when the attribute is unset, so a size is always
            // applied whenever attrs exists; it is passed as COMPLEX_UNIT_PX because it is already
            // in pixels.
            attrs?.getDimension(
                R.styleable.PhonePage_pn_input_text_size,
                DisplayUtils.dpToPx(14f).toFloat()
            )
                ?.let {
                    tvInputNumber.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, it
                    )
                }             //输入框文字字号
            attrs?.getColorStateList(R.styleable.PhonePage_pn_input_text_color)?.let {
                tvInputNumber.setTextColor(it)
            }
            attrs?.getDrawable(R.styleable.PhonePage_pn_clear_input_icon)?.let {
                ivClear.setImageDrawable(it)
            }
            attrs?.getDrawable(R.styleable.PhonePage_pn_input_area_bg)?.let {
                vInputBox.background = it
            } // 输入框背景图
            attrs?.getDrawable(R.styleable.PhonePage_pn_sel_img_state)?.let {
                ivCheckBox.setImageDrawable(it)
            }
            attrs?.getDimension(
                R.styleable.PhonePage_pn_deal_text_size,
                DisplayUtils.dpToPx(12f).toFloat()
            )?.let { tvFootContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }  //协议文字大小
            attrs?.getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)?.let {
                tvFootContent.setTextColor(it)
            }
            attrs?.getString(R.styleable.PhonePage_pn_button_text)?.takeIf { it.isNotBlank() }
                ?.let { tvPlLoginBack.text = it } // 按钮文字

            attrs?.getDimension(
                R.styleable.PhonePage_pn_button_text_size,
                DisplayUtils.dpToPx(16f).toFloat()
            )
                ?.let { tvPlLoginBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }  // 按钮文字字号

            attrs?.getColorStateList(R.styleable.PhonePage_pn_button_text_color)?.let {
                tvPlLoginBack.setTextColor(it)
            } // 按钮文字颜色
            attrs?.getDrawable(R.styleable.PhonePage_pn_button_bg)?.let {
                tvPlLoginBack.background = it
            } // 按钮背景


            // Appends to the existing filters instead of replacing them, so filters declared in
            // the layout stay active alongside BlankInputFilter.
            val filters = tvInputNumber.filters.toMutableList().apply {
                add(BlankInputFilter())
            }.toTypedArray()
            tvInputNumber.filters = filters
            // The watcher receives both the binding and this fragment.
            textWatcher = PhoneInputWatcher(this, this@PlPhoneInputFrag)
            tvInputNumber.addTextChangedListener(textWatcher)
            /**
             * 点击返回
             */
            ivLogo.setOnClickListener { onBackClick(it) }
            /**
             * 点击清除输入的手机号
             */
            ivClear.setOnClickListener { clearInput(it) }

            /**
             * 点击登录按钮
             */
            tvPlLoginBack.setOnClickListener { onLoginClick(it) }

            // A failure while building the footer is swallowed, leaving the layout text, but
            // initPrivacyView still runs so the checkbox and keyboard listener are set up
            // regardless.
            try {
                setupPrivacyText(this, attrs)
            } catch (e: Exception) {
            }
            initPrivacyView()
        }
        // Recycled only after setupPrivacyText, which still reads from attrs.
        attrs?.recycle()
    }

    private fun PlLoginBinding.clearInput(it: View) {
        tvInputNumber.setText("")
    }

    internal fun hideLoading() {
        // When a helper callback exists, only it is dismissed; the run block handles the local
        // dialog when the callback is null, and nulls it so the next showLoading builds a fresh
        // one.
        PhoneLoginHelper.mLoadDialogCallback?.dismiss() ?: run {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * requireActivity throws once the fragment is detached; the catch absorbs this, so nothing is
     * shown in that case.
     */
    internal fun showLoading() {
        try {
            val act = requireActivity()
            val callback = PhoneLoginHelper.mLoadDialogCallback
            if (callback != null) {
                callback.show(act)
            } else {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(act)
                }
                loadingDialog?.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Opens the privacy URL from PhoneLoginHelper.mProtocolParams in PhoneLoginWebClientActivity,
     * using the clicked text as the page title.
     */
    fun clickPrivacy(text: String, id: String?) {
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        bundle.putString("title", text)
        PhoneLoginWebClientActivity.toPhoneLoginWeb(requireActivity(), bundle)
    }

    /**
     * Same as clickPrivacy but with the user agreement URL from mProtocolParams.
     */
    fun clickProtocol(text: String, id: String?) {
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        bundle.putString("title", text)
        PhoneLoginWebClientActivity.toPhoneLoginWeb(requireActivity(), bundle)
    }

    private fun PlLoginBinding.onBackClick(it: View) {
        try {
            // The close is reported to the callback before the activity finishes; any exception,
            // such as a detached fragment, is swallowed.
            PhoneLoginHelper.mPlCallback?.onUserClose("sms_login")
            requireActivity().finish()
        } catch (e: Exception) {
        }
    }

    /**
     * 短信登录
     *
     * @param it View
     */
    private fun PlLoginBinding.onLoginClick(it: View) {
        try {

            // The gate is the checkbox view's selected state, which onPrivacyToggle and
            // initPrivacyView keep in step with privacyChecked.
            val agreed = ivCheckBox.isSelected
            if (agreed) {
                submitPhone()
            } else {
                // The dialog receives a function object; invoking it calls
                // onListAgreeAndSure(true).
                PrivacyDialog(requireContext(), object : () -> Unit {
                    override fun invoke() = onListAgreeAndSure(true)

                    fun onListAgreeAndSure(isSelected: Boolean?) {
                        // A null argument counts as agreement; with the only caller passing true,
                        // the box ends up selected, both state holders become true, and the phone
                        // is submitted.
                        val accepted = isSelected ?: true
                        binding?.ivCheckBox?.isSelected = accepted
                        privacyChecked = accepted
                        PhoneLoginHelper.smsPrivacyState = accepted
                        if (accepted) {
                            submitPhone()
                        }
                    }
                }).show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 华为登录
     */
    private fun PlLoginBinding.onHwLoginClick(view: View) {
        // Only reports onPageClick with the "sms_login" source to the helper's callback; no
        // navigation happens here.
        PhoneLoginHelper.mPlCallback?.onPageClick("sms_login")
    }

    private fun PlLoginBinding.onAliLoginClick(view: View) {
        PhoneLoginHelper.mPlCallback?.onAliLogin("sms_login")
    }

    private fun PlLoginBinding.onWxLoginClick(view: View) {
        PhoneLoginHelper.mPlCallback?.onWxLogin("sms_login")
    }

    /**
     * 荣耀登录
     */
    private fun PlLoginBinding.onHonorLoginClick(view: View) {
        // Reports onPageExpose with "sms_login" to the helper's callback.
        PhoneLoginHelper.mPlCallback?.onPageExpose("sms_login")
    }

    /**
     * 切换协议勾选状态
     *
     * @param it View
     */
    private fun onPrivacyToggle(it: View) {
        // The new selected state is mirrored into the field and PhoneLoginHelper.smsPrivacyState,
        // so all three agree with what onLoginClick reads.
        it.isSelected = !it.isSelected
        val isChecked = it.isSelected
        privacyChecked = isChecked
        PhoneLoginHelper.smsPrivacyState = isChecked
    }

    /**
     * 发送手机号
     */
    internal fun submitPhone() {
        // Falls back to an empty string when the binding or text is missing; surrounding spaces
        // are trimmed before encryption.
        val phoneStr = binding?.tvInputNumber?.text?.toString()?.trim() ?: ""
        PhoneLoginLog.logError("PhoneLoginHelper", "phone-phone:$phoneStr")
        val entry = AesPhoneEncryptor.encryptPhone(phoneStr)
        PhoneLoginLog.logError("PhoneLoginHelper", "phone-entry:\n$entry\n")
        PhoneLoginLog.logError(
            "PhoneLoginHelper", "netState:${NetworkStateChecker.getInstance().networkAvailable}"
        )
        // VerifyCodeRequest serves as the coroutine block itself, so the request runs in the
        // fragment's lifecycleScope and is cancelled when the fragment is destroyed; a null
        // encryption result is sent as an empty string.
        lifecycleScope.launch(block = VerifyCodeRequest(this, entry.orEmpty(), phoneStr))

    }

    private fun PlLoginBinding.onKeyboardHeightChanged(keyboardHeight: Int) {
        PhoneLoginLog.logError("PhoneLoginHelper", "phone-k-height:$keyboardHeight")
        val rootHeight = rootView.height
        val rootLocation = intArrayOf(0, 0)
        // Fills rootLocation with the button's window coordinates; index 1 is its top edge.
        tvPlLoginBack.getLocationInWindow(rootLocation)
        val btnHeight = tvPlLoginBack.height
        PhoneLoginLog.logError("PhoneLoginHelper", "phone-rootHeight:$rootHeight -- btnHeight:$btnHeight")
        PhoneLoginLog.logError("PhoneLoginHelper", "phone-btn-top:${rootLocation[1]}")
        // If the bottom of the button would fall below the area left above the keyboard, the
        // privacy layout is lifted by the overlap. For example, with rootView 2000px, keyboard
        // 800px and button bottom 1300px, it moves up by 100px.
        if (keyboardHeight > 0) {
            val kHeight = rootHeight - keyboardHeight
            val btnDistance = rootLocation[1] + btnHeight
            PhoneLoginLog.logError(
                "PhoneLoginHelper", "phone-kHeight:$kHeight -- btnDistance:$btnDistance"
            )
            // When the button already fits above the keyboard, the translation is left as it is.
            if (btnDistance > kHeight) {
                llPlProtocol.translationY = -(btnDistance - kHeight).toFloat()
            }
        } else {
            // A zero or negative height means the keyboard has closed, so the protocol layout
            // returns to its resting position.
            llPlProtocol.translationY = 0f
        }
    }

    /**
     * Restores the checkbox from privacyChecked and pushes the value to the helper, so a recreated
     * view matches the stored consent.
     */
    private fun initPrivacyView() {
        binding?.ivCheckBox?.isSelected = privacyChecked
        PhoneLoginHelper.smsPrivacyState = privacyChecked
        binding?.ivCheckBox?.setOnClickListener { onPrivacyToggle(it) }
        // The window's keyboard listener is removed before a new one is added; the new lambda
        // reaches the views through binding?., so it does nothing once binding is null.
        KeyboardUtils.removeKeyboardListener(requireActivity().window)
        KeyboardUtils.addKeyboardListener(requireActivity()
            .window) { h -> binding?.onKeyboardHeightChanged(h) }

    }

    /**
     * 初始化按钮点击事件
     *
     */
    private fun setupLoginButtons() {
        try {
            // Bound to viewLifecycleOwner, so the back callback is dropped with the view; this
            // works because the method runs from onViewCreated.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, PhoneInputBackCallback(this)
            )
        } catch (e: Exception) {
        }
        // Requires the nav graph's "type_extra" argument to have a Bundle default; otherwise the
        // cast throws, and this code sits outside the try.
        val navController = NavHostFragment.findNavController(this)
        val bundleArg = navController.graph.arguments["type_extra"]
        val bundle = bundleArg?.defaultValue as Bundle
        bundle.getBoolean("is_show_ali_login", false)
        binding?.apply {
            // Each third-party entry is shown only when the second value of its PhoneLoginHelper
            // pair is true.
            llPlHuaWeiLogin.visibility = if (PhoneLoginHelper.mHuaweiBtnPair.second) View.VISIBLE else View.GONE
            llPLAliPayLogin.visibility = if (PhoneLoginHelper.mAliBtnPair.second) View.VISIBLE else View.GONE
            llPlWX.visibility = if (PhoneLoginHelper.mWeiXinBtnPair.second) View.VISIBLE else View.GONE
            llPlHonorLogin.visibility = if (PhoneLoginHelper.mHonorBtnPair.second) View.VISIBLE else View.GONE

            llPlHuaWeiLogin.setOnClickListener { onHwLoginClick(it) }
            llPlHonorLogin.setOnClickListener { onHonorLoginClick(it) }
            llPLAliPayLogin.setOnClickListener { onAliLoginClick(it) }
            llPlWX.setOnClickListener { onWxLoginClick(it) }
        }
    }

    /**
     * 设置协议文字及点击事件
     *
     * @param binding PlLoginBinding
     * @param attrs TypedArray
     */
    private fun setupPrivacyText(
        binding: PlLoginBinding, attrs: TypedArray?
    ) {
        // Two fallbacks: a missing attribute uses the string resource, and a blank attribute value
        // is also replaced by that resource.
        val mainText =
            (attrs?.getString(R.styleable.PhonePage_pn_privacy_policy_text) ?: getString(R.string.str_pl_privacy_policy))
                .let {
                    it.ifBlank {
                        requireActivity().getString(R.string.str_pl_privacy_policy)
                    }
                }
        val privacyPolicyUrl = attrs?.getString(R.styleable.PhonePage_pn_privacy_policy_url)
        val userAgreementUrl = attrs?.getString(R.styleable.PhonePage_pn_user_agreement_url)
        val mainProtocol =
            (attrs?.getString(R.styleable.PhonePage_pn_user_agreement_text) ?: getString(R.string.str_pl_str_protocol))
                .let {
                    it.ifBlank {
                        requireActivity().getString(R.string.str_pl_str_protocol)
                    }
                }
        // The default color applies both when the attribute is unset and when attrs is null.
        val privacyPolicyColor = attrs?.getColor(
            R.styleable.PhonePage_pn_deal_text_url_area_color, ContextCompat.getColor(
                requireContext(), R.color.color_2782FF
            )
        ) ?: ContextCompat.getColor(
            requireContext(), R.color.color_2782FF
        )

        // Wrapping in 《》 makes the inserted segment findable. For example, mainText "Privacy"
        // gives "《Privacy》" (9 chars); if it starts at index 10, the span covers 10 until 19.
        val customPrivacyText = "《$mainText》"
        val customUserAgreement = "《$mainProtocol》"
        val mainPrivacy = requireActivity().getString(R.string.str_pl_code_verify_user_info, customPrivacyText, customUserAgreement)

        val spannableString = SpannableString(mainPrivacy)

        // indexOf finds the first occurrence only; if the format string lacks a segment it returns
        // -1, setSpan then throws, and the caller's catch leaves the footer unstyled.
        val phonePrivacyGet = mainPrivacy.indexOf(customPrivacyText)
        val privacyEnd = phonePrivacyGet + customPrivacyText.length
        val phoneUserAgreementGet = mainPrivacy.indexOf(customUserAgreement)
        val userAgreementEnd = phoneUserAgreementGet + customUserAgreement.length
        // Each listener gets the shared link color, this fragment, a reference holding its title
        // text, and the styled URL, or an empty string when none is set.
        val privacyClick = PrivacyClickListener(
            privacyPolicyColor, this@PlPhoneInputFrag, Ref.ObjectRef<String>().also { it.element = mainText }, privacyPolicyUrl.orEmpty()
        )
        val userAgreementClick = ProtocolClickListener(
            privacyPolicyColor, this@PlPhoneInputFrag, Ref.ObjectRef<String>().also { it.element = mainProtocol }, userAgreementUrl.orEmpty()
        )
        spannableString.setSpan(
            privacyClick, phonePrivacyGet, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            userAgreementClick,
            phoneUserAgreementGet,
            userAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvFootContent.setText(spannableString)
        // LinkMovementMethod is required for the ClickableSpan-style listeners to receive taps.
        binding.tvFootContent.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the default press background on the tapped span.
        binding.tvFootContent.highlightColor = Color.TRANSPARENT
    }
}
