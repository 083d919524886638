/*
 * Hosts a login page whose look comes from a styled attribute set chosen by PhoneLoginHelper, plus
 * a protocol line with two clickable links that open PhoneLoginWebClientActivity. The view binding
 * exists only between onCreateView and onDestroyView, so every access goes through a safe call.
 * onViewCreated reports the page, applies the styling and then wires the clicks. Login clicks
 * reach the LoginCallback directly once the protocol text is selected, otherwise only after
 * LoginWarnDialog is confirmed.
 */
package com.callaren.phonelogin.login

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.model.LoginCallback
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import phonelogin.ui.AuthPageBinding
import phonelogin.ui.DebouncedClickListener
import phonelogin.ui.DisplayUtils
import phonelogin.ui.LoginWarnDialog

/**
 * Login page fragment; the protocol text's selected state doubles as the agreement checkbox.
 */
class HwLoginFrag : Fragment(), Bean {

    @Keep
    companion object {
        /**
         * Creates the login page; the callback may be null if the host does not listen for login events.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(
            callback: LoginCallback? = null
        ): HwLoginFrag {
            // The callback is set on the instance, not passed through arguments, so a fragment
            // recreated by the system starts with no callback.
            val fragment = HwLoginFrag()
            fragment.setLoginCallback(callback)
            return fragment
        }
    }

    /**
     * Non-null only while the view exists; cleared in onDestroyView.
     */
    private var mBinding: AuthPageBinding? = null
    /**
     * May stay null, in which case page show and click events go nowhere.
     */
    private var mCallback: LoginCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = AuthPageBinding.inflate(inflater, container, false)
        return mBinding!!.root
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not retained by the fragment.
        mBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reported before styling, so the host sees the page even if later setup throws.
        mCallback?.onPageShow("hw_login")
        initView()
        initClick()
    }

    private fun initClick() {
        mBinding?.logoImage?.setOnClickListener {
            try {
                // requireActivity throws when detached; the exception is swallowed and the click
                // does nothing.
                requireActivity().finish()
            } catch (e: Exception) {
            }
        }

        // Login button
        mBinding?.buttonContainer?.setOnClickListener {
            parseClickLogin()
        }

        mBinding?.descText?.setOnClickListener {
            mBinding?.descText?.apply {
                // Flips the agreement state that parseClickLogin checks.
                isSelected = !isSelected
            }
        }

    }

    private fun initView() {
        mBinding?.apply {
            var typedArray: TypedArray? = null
            try {
                // Reads the attributes from the style resource PhoneLoginHelper.mLoginPageRes; if
                // this throws, typedArray stays null and every styling step below is skipped,
                // leaving the layout defaults.
                typedArray = requireContext().obtainStyledAttributes(
                    PhoneLoginHelper.mLoginPageRes,
                    R.styleable.HwLoginPage
                )
            } catch (ignore: Exception) {
            }
            // back button
            typedArray?.getDrawable(R.styleable.HwLoginPage_pn_back_icon)?.let {
                // The pn_back_icon attribute is applied to logoImage.
                logoImage.setImageDrawable(it)
            }
            // page logo
            typedArray?.getDrawable(R.styleable.HwLoginPage_pn_page_logo)?.let {
                // The pn_page_logo attribute is applied to closeImage.
                closeImage.setImageDrawable(it)
            }
            typedArray?.getString(R.styleable.HwLoginPage_pn_title_name)?.let {
                if (it.isNotBlank()) agreementText.text = it
            }
            // title color
            typedArray?.getColorStateList(R.styleable.HwLoginPage_pn_title_color)?.let {
                agreementText.setTextColor(it)
            }
            // title size
            typedArray?.getDimension(
                R.styleable.HwLoginPage_pn_title_size,
                DisplayUtils.dpToPx(20f).toFloat()
            )?.let {
                // The 20dp default applies only when the attribute is missing, and it is set in
                // pixels since getDimension already returns pixels.
                agreementText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            // button text
            typedArray?.getString(R.styleable.HwLoginPage_pn_button_text)?.let {
                if (it.isNotBlank()) titleText.text = it
            }
            // button text size
            typedArray?.getDimension(
                R.styleable.HwLoginPage_pn_button_text_size,
                DisplayUtils.dpToPx(16f).toFloat()
            )?.let {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            // button text color
            typedArray?.getColorStateList(R.styleable.HwLoginPage_pn_button_text_color)?.let {
                titleText.setTextColor(it)
            }
            // button background
            typedArray?.getDrawable(R.styleable.HwLoginPage_pn_button_bg)?.let {
                buttonContainer.background = it
            }
            // button logo
            typedArray?.getDrawable(R.styleable.HwLoginPage_pn_button_logo)?.let {
                backImage.setImageDrawable(it)
            }
            // checkbox image
            typedArray?.getDrawable(R.styleable.HwLoginPage_pn_sel_img_state)?.let {
                // Placed to the left of descText.
                setCompoundDrawable(this, it)
            }
            // Protocol text size
            typedArray?.getDimension(
                R.styleable.HwLoginPage_pn_deal_text_size,
                DisplayUtils.dpToPx(12f).toFloat()
            )?.let {
                descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            // Protocol text color
            typedArray?.getColorStateList(R.styleable.HwLoginPage_pn_deal_text_custom_color)
                ?.let {
                    descText.setTextColor(it)
                }
            // Protocol text with clickable privacy policy and user agreement links
            try {
                // Any exception here, such as a title not found in the formatted text, leaves
                // descText with its layout text.
                parseUserAgree(this, typedArray)
            } catch (ignore: Exception) {
            }
        }
    }

    fun setLoginCallback(callback: LoginCallback?) {
        mCallback = callback
    }

    private fun parseClickLogin() {
        // Ask for agreement first only when the protocol text exists and is not yet selected
        if (mBinding?.descText?.isSelected != false) {
            // A null binding also counts as agreed, since the check is not false.
            mCallback?.onPageClick("hw_login")
        } else {
            try {
                // Confirming marks the protocol text as selected and then proceeds with the same
                // click event; an exception while creating or showing the dialog is ignored.
                LoginWarnDialog(requireContext()).apply {
                    confirmAction = {
                        mBinding?.descText?.isSelected = true
                        mCallback?.onPageClick("hw_login")
                    }
                }.show()
            } catch (e: Exception) {
            }
        }
    }

    private fun parseUserAgree(binding: AuthPageBinding, typedArray: TypedArray?) {
        // Privacy policy name
        var privacyPolicyTitle = typedArray?.getString(R.styleable.HwLoginPage_pn_privacy_policy_text)
            ?: getString(R.string.str_pl_privacy_policy)
        // A blank styled value falls back to the default string, just as a missing one does.
        if (privacyPolicyTitle.isBlank()) {
            privacyPolicyTitle = requireActivity().getString(R.string.str_pl_privacy_policy)
        }
        // Privacy policy URL
        val privacyPolicyUrl = typedArray?.getString(R.styleable.HwLoginPage_pn_privacy_policy_url)

        val userAgreeUrl = typedArray?.getString(R.styleable.HwLoginPage_pn_user_agreement_url)
        // 用户协议名字
        var userAgreeTitle = typedArray?.getString(R.styleable.HwLoginPage_pn_user_agreement_text)
            ?: getString(R.string.str_pl_str_protocol)
        if (userAgreeTitle.isBlank()) {
            userAgreeTitle = requireActivity().getString(R.string.str_pl_str_protocol)
        }
        // Defaults to color_009EFF when the attribute is absent or no attributes were read.
        val urlColor = typedArray?.getColor(
            R.styleable.HwLoginPage_pn_deal_text_url_area_color,
            ContextCompat.getColor(requireContext(), R.color.color_009EFF)
        ) ?: ContextCompat.getColor(requireContext(), R.color.color_009EFF)

        // For a title "Privacy" this gives "《Privacy》", nine characters, which becomes the span
        // length.
        val privacyTitle = "《$privacyPolicyTitle》"
        // Keeps the plain title so the web page title has no brackets.
        val userAgreeTitle_bk = userAgreeTitle
        userAgreeTitle = "《$userAgreeTitle》"
        val temp = requireActivity().getString(
            R.string.str_pl_code_verify_user_info, privacyTitle, userAgreeTitle
        )
        val sp = SpannableString(temp)
        // indexOf finds the first occurrence of each bracketed title in the formatted sentence.
        val privacyStart = temp.indexOf(privacyTitle)
        val userAgreeStart = temp.indexOf(userAgreeTitle)
        // Spans cover exactly the bracketed titles, so only those parts are tappable and drawn in
        // urlColor.
        sp.setSpan(object : DebouncedClickListener(urlColor) {
            override fun onClick(widget: View) {
                try {
                    clickPrivacy(privacyPolicyTitle, privacyPolicyUrl)
                } catch (e: Exception) {
                }
            }
        }, privacyStart, privacyStart + privacyTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(object : DebouncedClickListener(urlColor) {
            override fun onClick(widget: View) {
                try {
                    // Passes the unbracketed user agreement title as the page title.
                    clickProtocol(userAgreeTitle_bk, userAgreeUrl)
                } catch (e: Exception) {
                }
            }
        }, userAgreeStart, userAgreeStart + userAgreeTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.apply {
            descText.text = sp
            // Without a movement method the spans would not receive clicks.
            descText.movementMethod = LinkMovementMethod.getInstance()
            // Zero is transparent, so tapping a link shows no highlight behind it.
            descText.highlightColor = 0
        }
    }

    private fun setCompoundDrawable(binding: AuthPageBinding, drawable: Drawable) {
        // setCompoundDrawables uses the drawable's own bounds, so without this it would draw at
        // zero size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        binding.descText.setCompoundDrawables(drawable, null, null, null)
    }

    private fun startWebClientActivity(bundle: Bundle) {
        requireActivity().run {
            // The bundle's "url" and "title" extras are handed to the web activity unchanged.
            val intent = Intent(this, PhoneLoginWebClientActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    fun clickPrivacy(text: String, url: String?) {
        val bundle = Bundle()
        // The URL comes from PhoneLoginHelper.mProtocolParams.privacyProtocolUrl, while the title
        // is the text passed in.
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        bundle.putString("title", text)
        startWebClientActivity(bundle)
    }

    fun clickProtocol(text: String, url: String?) {
        val bundle = Bundle()
        // As in clickPrivacy, the URL is taken from PhoneLoginHelper.mProtocolParams, here
        // userProtocolUrl.
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        bundle.putString("title", text)
        startWebClientActivity(bundle)
    }
}
