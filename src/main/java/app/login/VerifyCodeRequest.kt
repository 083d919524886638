/*
 * Requests a one-key-login verify code for a phone number and turns the reply into UI feedback and
 * callback events. Loading is shown first, the LoginApi call runs on the suspending caller, and
 * the reply is sorted into three cases: no usable reply, code 200, or any other code. Each case
 * shows a toast and notifies mPlCallback when set; only success navigates onward. Loading is
 * hidden at the end, or before rethrowing on cancellation.
 */
package app.login

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.model.LoginApi
import phonelogin.ui.PhoneLoginLog

/**
 * 获取一键登录校验码
 */
internal class VerifyCodeRequest(private val frag: PlPhoneInputFrag, private val phoneNumber: String, private val extraPhone: String?) : suspend (CoroutineScope) -> Unit by({
    frag.showLoading()
    val bean = OneKeyLoginRequestBean()
    bean.phoneNumber = phoneNumber

    PhoneLoginLog.logError("PhoneLoginHelper", "phone-get-verify:${bean.phoneNumber}")
    /**
     * Any exception other than cancellation, or a null mRetrofit, yields a null result,
     * handled below as a network failure.
     */
    val result: OneKeyLoginResultBean? = try {
        PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.getVerifyResult(
            PhoneLoginHelper.params.pkg,
            PhoneLoginHelper.params.tk,
            "android",
            8,
            bean
        )
    } catch (e: CancellationException) {
        // Cancellation skips the final hideLoading, so the spinner is cleared here before
        // propagating.
        frag.hideLoading()
        throw e
    } catch (e: Exception) {
        null
    }
    /**
     * Logs -100 when there is no result or no message code.
     */
    PhoneLoginLog.logError("PhoneLoginHelper", "phone-getVerifyResultCode:${result?.message?.code ?: -100}")

    /**
     * A missing result and a result without message are both reported as code and reason "-1" with
     * msg "net_err".
     */
    if (result == null || result.message == null) {
        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.run {
            "-1".let {
                onAuthError(
                    code = it,
                    reason = it,
                    msg = "net_err"
                )
            }
        }
    } else if (result.message!!.code == 200) {
        // Success order: toast, onComplete, then navigation carrying extraPhone, which may be
        // null, under "extra_phone".
        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.run {
            onComplete()
        }
        // Navigation failures are caught and dropped, so success still ends by hiding loading.
        try {
            frag.findNavController().navigate(R.id.pn_power_to_target_survey, Bundle().apply {
                putString("extra_phone", extraPhone)
            })
        } catch (e: Exception) {
        }
    } else {
        // Callback receives the code as text, empty when null, and messageInfo, empty when null.
        PhoneLoginHelper.mPlCallback?.run {
            onAuthError(
                code = result.message?.code?.toString().orEmpty(),
                reason = result.message?.messageInfo ?: "",
                msg = ""
            )
        }

        if (result.message?.code == 401) {
            // Only code 401 with messageInfo equal to H4002 shows
            // str_pl_verify_time_space_short_text; every other failure shows str_pl_verify_fail.
            if (result.message?.messageInfo == "H4002") {
                Toast.makeText(frag.requireContext(), R.string.str_pl_verify_time_space_short_text, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        }
    }
    frag.hideLoading()
})
