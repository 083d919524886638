/*
 * Shows the SMS code entry page for a phone number passed in the fragment arguments, styles its
 * views from a VerifyPage style resource, and wires the back, submit and resend actions.
 * onViewCreated reads the style attributes and stores the retry text resources and retry time in
 * internal fields, then starts the count-down right away; the count-down actions and request
 * helpers receive the fragment itself. Submit and resend both encrypt the phone and launch work in
 * lifecycleScope. Loading display goes through PhoneLoginHelper's host callback when one is set,
 * otherwise through a local LoadingDialog. A window keyboard listener moves the footer up so the
 * submit button stays above the keyboard.
 */
package com.callaren.phonelogin.page.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.TypedArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import phonelogin.ui.AesPhoneEncryptor
import phonelogin.ui.BlankInputFilter2
import phonelogin.ui.DisplayUtils
import phonelogin.ui.InputEnableWatcher
import phonelogin.ui.KeyboardUtils
import app.dialog.LoadingDialog
import phonelogin.ui.NetworkStateChecker
import phonelogin.ui.PhoneLoginLog
import phonelogin.ui.PlPhoneInputBinding
import app.login.CountDownFinishAction
import app.login.CountDownNextAction
import app.login.CountDownTickAction
import app.login.flowCollectLambda
import app.login.verifyCodeRequest
import app.login.VerifyCodeSubmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

class PlVerifyInputFrag : Fragment(), Bean {

    /**
     * Set in onCreateView; every view access goes through ?. so calls made without a bound view do
     * nothing.
     */
    private var binding: PlPhoneInputBinding? = null

    /**
     * Kept in a field so onDestroyView removes the same listener instance that onViewCreated
     * added.
     */
    private var textWatcher: InputEnableWatcher? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Internal so helpers that are handed this fragment can read them; onViewCreated overwrites
     * all three from the style.
     */
    internal var retryTextRes: Int? = null
    internal var retryEndTextRes: Int? = null
    internal var retryTime = 120

    /**
     * Read on first use; a missing argument becomes an empty string, so the masking regex leaves
     * it unchanged.
     */
    private val phone by lazy{
        requireArguments().getString(EXTRA_PHONE) ?: ""
    }

    private fun onBackClick(view: View) {
        try{
            // findNavController throws when no NavController is reachable; the catch makes the tap
            // a no-op then.
            findNavController().popBackStack()
        } catch (e : Exception){
            //异常捕获
        }
    }

    /**
     * Mirrors showLoading: with a host callback the local dialog is untouched, otherwise it is
     * dismissed and dropped so the next show builds a new one.
     */
    internal fun hideLoading() {
        val callback = PhoneLoginHelper.mLoadDialogCallback
        if (callback != null) {
            callback.dismiss()
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    internal fun showLoading() {
        try{
            // requireActivity throws when the fragment is detached, and the catch turns showing
            // into a no-op.
            val ctx = requireActivity()
            val callback = PhoneLoginHelper.mLoadDialogCallback
            if (callback != null) {
                callback.show(ctx)
            } else {
                // The same dialog is reused across shows until hideLoading clears it.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(ctx)
                }
                loadingDialog?.show()
            }
        } catch (e : Exception){

        }
    }

    /**
     * Passes retryTime - 1, so the default 120 starts the count-down at 119; without a bound view
     * no count-down starts.
     */
    internal fun startVerifyCountDown() {
        binding?.tvErrorBottom?.let { tv ->
            countDown(
                retryTime - 1,
                start = { CountDownTickAction(tv, this)(it) },
                end = { CountDownFinishAction(tv, this)() },
                next = { CountDownNextAction(tv, this)(it) }
            )
        }
    }

    private fun onSubmitClick(view: View) {
        // A blank code or a null or blank encrypted phone returns before any request is made.
        val code = binding?.tvInputContent?.text?.toString() ?: ""
        val encryptedPhone = AesPhoneEncryptor.encryptPhone(phone)
        if(code.isBlank() || encryptedPhone.isNullOrBlank()){
            return
        }
        //判断当前手机的网络是否可用
        PhoneLoginLog.logError("PhoneLoginHelper", "netState:${NetworkStateChecker.getInstance().networkAvailable}")
        // Runs in lifecycleScope, so the submission is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            VerifyCodeSubmitter(this@PlVerifyInputFrag, encryptedPhone, code).submit()
        }
    }

    private fun onGetCodeClick(view: View) {
        PhoneLoginLog.logError("PhoneLoginHelper", "phone:${phone}")
        // Unlike submit, a null result is not a stop condition; orEmpty passes an empty string on
        // to the request.
        val encryptedPhone = AesPhoneEncryptor.encryptPhone(phone)
        PhoneLoginLog.logError("PhoneLoginHelper", "entry:\n$encryptedPhone\n")
        PhoneLoginLog.logError("PhoneLoginHelper", "netState:${NetworkStateChecker.getInstance().networkAvailable}")
        lifecycleScope.launch {
            verifyCodeRequest(this@PlVerifyInputFrag, encryptedPhone.orEmpty())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.pl_frag_input_verify_layout, container, false)
        binding = PlPhoneInputBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        binding?.tvInputContent?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PhoneLoginHelper.mPlCallback?.onPageShow("sms_login")
        var ta: TypedArray? = null
        try {
            // If the style cannot be read, ta stays null and every ta?. branch below is skipped,
            // leaving the layout's own values.
            ta = requireContext().obtainStyledAttributes(PhoneLoginHelper.mVerifyStyleRes, R.styleable.VerifyPage)
        } catch (e: Exception) {

        }
        binding?.let { content ->
            ta?.getDrawable(R.styleable.VerifyPage_pn_back_icon)?.let {
                content.ivClearContent.setImageDrawable(it)
            }
            ta?.getString(R.styleable.VerifyPage_pn_title_name)?.let {
                if (it.isNotBlank()) {
                    content.tvErrorMsg.text = it
                }
            }
            ta?.getColorStateList(R.styleable.VerifyPage_pn_title_color)?.let {
                content.tvErrorMsg.setTextColor(it)
            }
            ta?.getColorStateList(R.styleable.VerifyPage_pn_title_info_color)?.let {
                content.tvInputDecContent.setTextColor(it)
            }
            ta?.getString(R.styleable.VerifyPage_pn_input_text_hint_info)?.let {
                if (it.isNotBlank()) {
                    content.tvInputContent.hint = it
                }
            }
            ta?.getColorStateList(R.styleable.VerifyPage_pn_input_text_hint_color)?.let {
                content.tvInputContent.setHintTextColor(it)
            }
            // getDimension yields pixels, including the 14dp default after conversion, hence
            // COMPLEX_UNIT_PX.
            ta?.getDimension(R.styleable.VerifyPage_pn_input_text_size, DisplayUtils.dpToPx(14f).toFloat())?.let {
                content.tvInputContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            ta?.getColorStateList(R.styleable.VerifyPage_pn_input_text_color)?.let {
                content.tvInputContent.setTextColor(it)
            }
            ta?.getDrawable(R.styleable.VerifyPage_pn_input_area_bg)?.let {
                content.vInputBox.background = it
            }
            // The elvis fallbacks keep these fields non-null even without a TypedArray, so the
            // count-down actions always have a resource.
            retryTextRes = ta?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_text, R.string.str_pl_count_time_reset)
                ?: R.string.str_pl_count_time_reset
            retryEndTextRes = ta?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_end_text, R.string.str_pl_et_phone_code_text)
                ?: R.string.str_pl_et_phone_code_text
            val hintTextSize =
                ta?.getDimension(R.styleable.VerifyPage_pn_verify_retry_text_size, DisplayUtils.dpToPx(14f).toFloat())
            // Before the count-down ticks, the bottom text shows the end-of-retry text.
            content.tvErrorBottom.text = getString(retryEndTextRes ?: R.string.str_pl_et_phone_code_text)
            if (hintTextSize != null) {
                content.tvErrorBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize)
            }
            ta?.getColorStateList(R.styleable.VerifyPage_pn_verify_retry_text_color)?.let {
                content.tvErrorBottom.setTextColor(it)
            }

            // Read before startVerifyCountDown below; starting the count-down earlier would use
            // the field's previous value.
            retryTime = ta?.getInt(R.styleable.VerifyPage_pn_verify_retry_time, 120) ?: 120

            ta?.getString(R.styleable.VerifyPage_pn_button_text)?.let {
                if (it.isNotBlank()) {
                    content.tvPlTitle.text = it
                }
            }

            ta?.getDimension(R.styleable.VerifyPage_pn_button_text_size, DisplayUtils.dpToPx(16f).toFloat())?.let {
                content.tvPlTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }

            ta?.getColorStateList(R.styleable.VerifyPage_pn_button_text_color)?.let {
                content.tvPlTitle.setTextColor(it)
            }

            ta?.getDrawable(R.styleable.VerifyPage_pn_button_bg)?.let {
                content.tvPlTitle.background = it
            }

            startVerifyCountDown()

            // The watcher receives the whole binding rather than a single view.
            textWatcher = InputEnableWatcher(content)
            content.tvInputContent.addTextChangedListener(textWatcher)
            // Appends to the existing filters instead of replacing them, so filters set in the
            // layout stay active.
            content.tvInputContent.filters = content.tvInputContent.filters.toMutableList().apply {
                add(BlankInputFilter2())
            }.toTypedArray()
            // Masks the middle four of eleven digits, for example 13812345678 becomes 138****5678,
            // before "86" is prefixed.
            val displayPhone = Regex("(\\d{3})\\d{4}(\\d{4})").replace(phone, "$1****$2")
            // The description text is set only when the style was read; otherwise the layout text
            // stays.
            ta?.getResourceId(R.styleable.VerifyPage_pn_title_info_text, R.string.str_pl_code_verify_phone_text)?.let{
                content.tvInputDecContent.text = getString(it,"86$displayPhone")
            }
            content.ivClearContent.setOnClickListener { onBackClick(it) }
            content.tvPlTitle.setOnClickListener { onSubmitClick(it) }
            content.tvErrorBottom.setOnClickListener { onGetCodeClick(it) }
        }
        //设置容器监听键盘
        initKeyboardListener()
        // Recycled only after all attributes, including retryTime and the retry resources, have
        // been read.
        ta?.recycle()
    }

    //设置键盘弹起事件处理
    private fun initKeyboardListener() {
        // Removing first keeps a recreated view from stacking a second listener on the same
        // window.
        KeyboardUtils.removeKeyboardListener(requireActivity().window)
        KeyboardUtils.addKeyboardListener(requireActivity().window){ height ->
            adjustForKeyboardHeight(height)
        }
    }

    /**
     * Only translates the footer; layout positions are unchanged, so a zero height resets the
     * offset exactly.
     */
    private fun adjustForKeyboardHeight(keyboardHeight: Int) {
        binding?.let {
            PhoneLoginLog.logError("PhoneLoginHelper", "height:${keyboardHeight}")
            val rootHeight = it.rootView.height
            val location = IntArray(2)
            it.tvPlTitle.getLocationInWindow(location)
            val btnHeight = it.tvPlTitle.height
            PhoneLoginLog.logError("PhoneLoginHelper", "rootHeight:${rootHeight} -- btnHeight:${btnHeight}")
            val topBtnDistance = location[1]
            PhoneLoginLog.logError("PhoneLoginHelper", "top:${topBtnDistance}")
            if (keyboardHeight > 0) {
                // This treats rootView's height as the full window height. The button position
                // from getLocationInWindow is in window coordinates, so the two values are
                // compared in the same frame.
                val kHeight = rootHeight - keyboardHeight
                val btnDistance = topBtnDistance + btnHeight
                PhoneLoginLog.logError("PhoneLoginHelper", "kHeight:${kHeight} -- btnDistance:${btnDistance}")
                if(btnDistance > kHeight){
                    // Example: rootHeight 2000 and keyboard 800 give kHeight 1200; button top 1150
                    // plus height 100 is 1250, so the footer moves up 50px.
                    it.llPlFooter.translationY = -((topBtnDistance + btnHeight) - kHeight).toFloat()
                }
            } else {
                // 键盘隐藏，恢复原始位置
                it.llPlFooter.translationY = 0f
            }
        }
    }

    /**
     * Launches the count-down in lifecycleScope, so it stops when the fragment's lifecycle is
     * destroyed; startVerifyCountDown always passes an explicit length, so the default of 5 is not
     * used there.
     */
    @ExperimentalCoroutinesApi
    fun countDown(second : Int = 5,
                  start: (CoroutineScope) -> Unit,
                  end: () -> Unit,
                  next: (msSecond : Int) -> Unit
    ) {
        lifecycleScope.launch {
            flowCollectLambda(second, start, end, next)
        }
    }


    companion object {
        /**
         * Argument key whose string value is read into phone.
         */
        const val EXTRA_PHONE = "extra_phone"
    }
}
