/*
 * Connects the app's contact and login UI to a phone-login helper and a pay SDK. showLogin either
 * opens a one-key login dialog directly or registers a callback object on PhoneLoginHelper, sets
 * its bottom buttons and opens its one-key page. That page's expose and click events then pass to
 * startLogin, which runs PaySdk.login and reports click, success and failure events. initLoginSdk
 * gives the helper its app parameters, secret, protocol links and page styles. showContactDialog
 * picks a support address by sku and shows either a copy dialog or a call dialog.
 */
package com.tools.app.common

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.`fun`.report.sdk.FunReportSdk
import com.hnlyr.scanner.champain.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.app.App
import com.tools.app.base.BaseActivity
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import com.tools.pay.platform.LoginRequest
import app.dialog.ConfirmDialog
import kotlinx.coroutines.launch
import auth.dialog.OneKeyLoginDialog
import auth.dialog.PhoneCallDialog
import app.model.KeyParams
import app.model.NoopReportHandler
import app.model.PhoneLoginParams
import app.model.ProtocolParams
import app.login3.AuthListener
import app.user.UserInfo
import com.tools.app.common.FeatureFlags

object UIHelper {

    /**
     * True only when the type is one of the two login types and that type's privacy flag in
     * PhoneLoginHelper is set. Any other type gives false.
     */
    private fun isPrivacyAccepted(type: String): Boolean {
        return (type == "one_key_login" && PhoneLoginHelper.oneKeyPrivacyState) ||
                (type == "sms_login" && PhoneLoginHelper.smsPrivacyState)
    }

    private fun sendEmail(activity: Activity, email: String, v: View) {
        // runCatching catches and discards any exception from copyToClipboard, so the copy button
        // never throws.
        runCatching { copyToClipboard(activity, email, "email") }
    }

    fun showContactDialog(activity: Activity, skuCode: Int?) {
        // Branches are checked in order, so a week sku picks the hw address even when a sku-code-7
        // purchase also exists. Example: skuCode 7, no week sku, emailHn null and emailHnBackup ""
        // gives blank, so R.string.email is used.
        val email = when {
            skuCode == 5 || Data.hasWeekSku() -> Data.packageInfo?.emailHw ?: Data.packageInfo?.emailHwBackup
            skuCode == 7 || Data.hasSkuCode7() -> Data.packageInfo?.emailHn ?: Data.packageInfo?.emailHnBackup
            else -> Data.packageInfo?.email ?: Data.packageInfo?.emailBackup
        }.let { if (it.isNullOrBlank()) activity.getString(R.string.email) else it }
        // A value without "@" is treated as a phone number and goes to PhoneCallDialog.
        val npe = email.contains("@")
        if (npe) {
            ConfirmDialog(activity)
                .setTitle(activity.getString(R.string.contact_us))
                .setContent(email)
                .setRightButton(activity.getString(R.string.copy)) { sendEmail(activity, email, it) }
                .show()
        } else {
            PhoneCallDialog(email, activity).show()
        }
    }

    fun startLogin(activity: Activity, skuCode: Int, function: (() -> Unit)?) {
        // skuCode 7 gives "hn" and every other code gives "hw", so events read like hw_login_click
        // or hn_login_fail.
        val prefix = if (skuCode == 7) "hn" else "hw"
        FunReportSdk.getInstance().onEvent(prefix + "_login_click")
        // onStart shows loading, and both onError and onUserInfo dismiss it. An activity that is
        // not a BaseActivity gets no loading view but still gets toasts.
        PaySdk.login(LoginRequest(activity), skuCode, object : AuthListener {

            override fun onError(code: Int, messageInfo: String, message: String) {
                FunReportSdk.getInstance().onEvent(prefix + "_login_fail", mapOf("code" to code, "messageInfo" to messageInfo, "message" to message))
                (activity as? BaseActivity)?.dismissLoading()
                showToast(message)
            }

            override fun onUserInfo(userInfo: UserInfo?) {
                FunReportSdk.getInstance().onEvent(prefix + "_login_suc")
                (activity as? BaseActivity)?.dismissLoading()
                showToastRes(R.string.login_success)
                // The caller's callback runs only on success. Errors end after the toast.
                function?.invoke()
            }

            override fun onStart() {
                (activity as? BaseActivity)?.showLoading(App.instance.getString(R.string.login_loading))
            }
        })
    }

    fun showLogin(activity: ComponentActivity, function: (() -> Unit)?) {
        // When ScanTrialGate rejects the activity, phone login is skipped. The hn flag is tried
        // first with sku 7, then the hw flag with sku 5, and with neither flag set the function
        // runs directly. A null function does nothing.
        if (!ScanTrialGate.isContextSupported(activity)) {
            when {
                FeatureFlags.isHnLoginEnabled() -> OneKeyLoginDialog(activity, 7, function).show()
                FeatureFlags.isHwLoginEnabled() -> OneKeyLoginDialog(activity, 5, function).show()
                function != null -> function.invoke()
            }
            return
        }
        // The callback is registered before startOneKeyLogin so events from the page reach it.
        PhoneLoginHelper.setLoginCallBack(object : NoopReportHandler() {
            override fun onPageExpose(type: String) {
                super.onPageExpose(type)
                // A page expose starts the sku 7 login and a page click starts the sku 5 login,
                // each only once privacy is accepted for that type. Otherwise a toast is shown and
                // the page stays open.
                if (isPrivacyAccepted(type)) {
                    PhoneLoginHelper.closeLoginPage()
                    startLogin(activity, 7, function)
                } else {
                    showToastRes(R.string.vip_hw_login_alert_title)
                }
            }

            override fun onPageClick(type: String) {
                super.onPageClick(type)
                if (isPrivacyAccepted(type)) {
                    PhoneLoginHelper.closeLoginPage()
                    startLogin(activity, 5, function)
                } else {
                    showToastRes(R.string.vip_hw_login_alert_title)
                }
            }

            override fun onAliPayResult(aliCode: String, aliMsg: String) {
                super.onAliPayResult(aliCode, aliMsg)
                Logger.info("PhoneLoginHelper onOneKeyLoginPageFail $aliCode $aliMsg")
            }

            override fun onAuthError(code: String, reason: String, msg: String) {
                super.onAuthError(code, reason, msg)
                FunReportSdk.getInstance().onEvent("sms_fail", mapOf("code" to code, "reason" to reason, "msg" to msg))
                showToastRes(R.string.failed_to_get_sms_code)
                Logger.info("PhoneLoginHelper onGetMsgAuthCodeFail $code $reason $msg")
            }

            override fun onLoginSuccess(type: String) {
                FunReportSdk.getInstance().onEvent("login_suc")
                Logger.info("PhoneLoginHelper onLoginSuccess type=$type")
                // getUserInfo runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed. The toast and function run at once without waiting for
                // it.
                activity.lifecycleScope.launch {
                    PaySdk.getUserInfo()
                }
                showToastRes(R.string.login_success)
                function?.invoke()
            }

            override fun onLoginFailed(type: String, code: String, reason: String, msg: String) {
                super.onLoginFailed(type, code, reason, msg)
                FunReportSdk.getInstance().onEvent("login_fail", mapOf("type" to type, "code" to code, "reason" to reason, "msg" to msg))
                Logger.info("PhoneLoginHelper onLoginFail type=$type code=$code reason=$reason msg=$msg")
                // Reason H3017 takes precedence over the sms failure toast. Other failures are
                // only reported and logged.
                when {
                    reason == "H3017" -> showToastRes(R.string.pay_sdk_login_both_vip)
                    type == "sms_login" -> showToastRes(R.string.failed_to_verify_sms_code)
                }
            }

            override fun onUserClose(type: String) {
                FunReportSdk.getInstance().onEvent("login_close")
                Logger.info("PhoneLoginHelper onUserClose $type")
            }
        })
        // Both pair members take the same flag; the Ali and WeChat rows keep their hidden defaults.
        val showHw = ScanTrialGate.isJinPaiFeatureOn()
        val hwLoading = ScanTrialGate.canUseJinPaiPremium()
        PhoneLoginHelper.setBottomBtnShow(
            showHw to showHw,
            honorBtnPair = hwLoading to hwLoading
        )
        PhoneLoginHelper.startOneKeyLogin(activity)
    }

    fun initLoginSdk(app: Application) {
        // Fixed app values plus the token from AccountInfo.getTK.
        val param = PhoneLoginParams(
            "com.example.app", 10100, "1.1.0", "huawei", AccountInfo.getTK(app), "cn"
        )
        val keyParams = KeyParams(app.getString(R.string.phone_login_secret), false)
        val protocolParams = ProtocolParams(app.getString(R.string.vip_terms_url), app.getString(R.string.privacy_policy_url))
        PhoneLoginHelper.init(app, param, false, keyParams, protocolParams)
        // Layout and sms styles are set after init.
        PhoneLoginHelper.setOneKeyUiLayout(R.style.OneKeyLogin)
        PhoneLoginHelper.setSmsUiStyle(R.style.CustomPhonePageStyle, R.style.CustomPnDialogStyle, R.style.CustomVerifyPageStyle)
    }
}
