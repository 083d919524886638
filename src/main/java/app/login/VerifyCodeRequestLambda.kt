/*
 * Requests a verification code for a phone number and reacts on the fragment. It shows loading and
 * calls LoginApi.getVerifyResult through PhoneLoginHelper.mRetrofit, then picks a toast and a
 * callback from the response code. Only a 200 code starts the fragment's resend countdown. Loading
 * is hidden at the end, or before rethrowing when the coroutine is cancelled.
 */
package app.login

import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException
import app.model.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import phonelogin.ui.PhoneLoginLog

suspend fun verifyCodeRequest(frag: PlVerifyInputFrag, phone: String) {
    frag.showLoading()
    val verifyCodeRequestBean = OneKeyLoginRequestBean()
    verifyCodeRequestBean.phoneNumber = phone
    PhoneLoginLog.logError("PhoneLoginHelper", "get-verify:" + verifyCodeRequestBean.phoneNumber)

    var verifyResultBean: OneKeyLoginResultBean? = null
    try {
        // If mRetrofit is null, the safe calls give null, which follows the same path as a failed
        // request.
        verifyResultBean = PhoneLoginHelper.mRetrofit?.create(
            LoginApi::class.java
        )?.getVerifyResult(
            PhoneLoginHelper.params.pkg, PhoneLoginHelper.params.tk,
            "android",
            8,
            verifyCodeRequestBean
        )
    } catch (e: CancellationException) {
        frag.hideLoading()
        // Cancellation is rethrown after loading is hidden, so the coroutine stops instead of
        // going on to show toasts.
        throw e
    } catch (e: Exception) {
        // Any other request exception is treated like a null response and falls into the network-error
        // branch.
        verifyResultBean = null
    }
    // -100 only marks a missing code in the log and is not used anywhere else.
    PhoneLoginLog.logError("PhoneLoginHelper", "getVerifyResultCode:" + (verifyResultBean?.message?.code ?: -100))

    if (verifyResultBean?.message != null) {
        when (verifyResultBean.message?.code) {
            200 -> {
                Toast.makeText(frag.requireContext(), R.string.str_pl_verify_suc,
                    Toast.LENGTH_SHORT
                ).show()
                PhoneLoginHelper.mPlCallback?.onComplete()
                frag.startVerifyCountDown()
            }
            else -> {
                // Every non-200 code goes to onAuthError before a toast is chosen. If the message
                // exists but its code is null, the callback gets the string "null".
                PhoneLoginHelper.mPlCallback?.onAuthError(
                    verifyResultBean.message?.code.toString(),
                    verifyResultBean.message?.messageInfo?:"",
                    ""
                )
                if (verifyResultBean.message?.code == 401) {
                    // Only code 401 with messageInfo "H4002" gets its own toast; every other
                    // failure gets the generic failure toast.
                    if (verifyResultBean.message?.messageInfo == "H4002") {
                        // 请求间隔过短
                        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_time_space_short_text,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    } else {
        // This branch covers no response, a thrown request or a missing message. It shows a toast,
        // then reports "-1" and "net_err".
        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.onAuthError("-1", "-1", "net_err")
    }
    // This runs on every path that does not throw. requireContext throws if the fragment is
    // detached, and then this call is skipped.
    frag.hideLoading()
}
