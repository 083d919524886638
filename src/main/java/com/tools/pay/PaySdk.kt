/*
 * Wraps payment, login and account queries in one singleton. init stores the application context
 * and config and registers pay channels, and it starts PayScope only when the network check
 * passes. pay looks up the SKU's channel, shows a loading UI and reports the result through the
 * caller's callbacks or onPayFailed. The suspend queries each build an OkHttp call on
 * Request.getBaseUrl() and suspend until a callback object holding the continuation resumes it.
 * Login and VIP reads prefer PayScope.loginState and fall back to PreferenceStore.
 */
package com.tools.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.tools.pay.net.Request
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import app.login3.AuthListener
import app.login3.DigestUtil
import app.login3.Analytics
import app.login3.LoadingDialog
import app.login3.LoginResultListener
import app.dialog.ConfirmDialog
import com.tools.pay.ui.SubInfoActivity
import com.tools.app.common.GSON
import com.tools.app.common.PushSdkProvider
import com.tools.pay.model.PayOrderStatus
import app.login3.NetworkChecker
import app.login3.PayChannelRegistry
import app.login3.PayConfig
import app.login3.toJsonBody
import app.oaid.util.DeviceIds
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import com.tools.app.utils.Logger
import app.user.ContactInfo
import com.tools.pay.model.ProductSku
import com.tools.pay.model.SignInfo
import com.tools.pay.model.SkuConfigResponse
import app.user.UserInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The lint is suppressed because the object keeps a Context and a LoadingDialog in static fields.
 */
@SuppressLint("StaticFieldLeak")
object PaySdk {

    // ==================== 内部状态 ====================
    lateinit var context: Context
        /**
         * Only init assigns this, so reading context before init throws
         * UninitializedPropertyAccessException.
         */
        private set
    /**
     * This stays null until init; getPayConfig then returns a default PayConfig, and the loading
     * helpers skip the uiBridge hooks.
     */
    private var payConfig: PayConfig? = null
    /**
     * This is the fallback dialog, used only when uiBridge has no hook; it is created lazily and
     * cleared on dismiss so that the next show binds to the current activity.
     */
    private var loadingDialog: LoadingDialog? = null

    // ==================== 对外状态流 ====================

    /** 用户信息状态流 */
    val userInfoFlow: MutableStateFlow<UserInfo?> = PayScope.loginState

    // ==================== SDK 初始化 ====================

    fun init(context: Context, payConfig: PayConfig, initListener: LoginResultListener?) {
        // The application context is stored so that the singleton does not hold the caller's
        // activity.
        this.context = context.applicationContext
        // The logging switch is set first so that the registration log below follows it.
        Logger.enabled = payConfig.logEnable
        this.payConfig = payConfig
        // Channels are registered whether or not the network check passes, so pay and login can
        // find channels even when PayScope.init is skipped.
        PayChannelRegistry.register(context)
        Logger.log("register platforms ${PayChannelRegistry.channels}")
        // When the check fails, PayScope.init is not called, and initListener is not invoked from
        // here.
        if (NetworkChecker.check(context)) {
            PayScope.init(initListener)
            if (payConfig.initAntiFraud) {
                PushSdkProvider.get().init(context, DeviceIds.getOaid(context), getBaseUrl())
            }
        }
        payConfig.pushConfig
    }

    // ==================== 支付 ====================

    fun pay(
        activity: Activity?,
        sku: ProductSku,
        customData: Map<String, Any>? = null,
        paySuccess: ((ProductSku) -> Unit)? = null,
        payFail: ((ProductSku, Int, String) -> Unit)? = null
    ) {
        Logger.log("pay $sku")
        // For an unregistered channel, pay fails with code -1 and the not-supported text before
        // any loading UI is shown.
        val payChannel = PayChannelRegistry.channels[sku.payChannel] ?: run {
            Logger.log("not support pay channel ${sku.payChannel}")
            val msg = context.getString(R.string.pay_sdk_not_support)
            onPayFailed(activity, sku, -1, msg, payFail)
            return
        }
        // The loading UI is shown before startPay; onSuccess dismisses it directly, and onFail
        // dismisses it through onPayFailed.
        showLoading(activity)
        payChannel.startPay(
            PayRequest(activity, sku, customData),
            object : PayCallback {
                override fun onSuccess() {
                    Analytics.trackEvent("pay_suc")
                    val loginState = PayScope.loginState
                    // The VIP status is set locally before the server confirms it; assigning a
                    // copy emits a new value to collectors, and a null state stays null.
                    loginState.value = loginState.value?.copy(vipStatus = 1)
                    dismissLoading(activity)
                    // After 1000 ms the user info is fetched again, so server data replaces the
                    // local vipStatus = 1.
                    MainScope().launch {
                        delay(1000)
                        getUserInfo()
                    }
                    // paySuccess runs at once, before the delayed refresh finishes.
                    paySuccess?.invoke(sku)
                }

                override fun onFail(code: Int, message: String?) {
                    // A non-null message from the channel wins, and the code is mapped only when
                    // the message is null. For example, -2 with null gives the user-cancel text,
                    // and -10 on channel 0 embeds the pay_sdk_wx_app name.
                    val failMessage: String = message ?: when (code) {
                        -4 -> context.getString(R.string.pay_sdk_failed_to_sign)
                        -2 -> context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                        -3 -> context.getString(R.string.pay_sdk_failed_to_pay_no_order)
                        -10 -> context.getString(R.string.pay_sdk_failed_not_install, PaySdk.getPayChannelName(sku.payChannel))
                        else -> context.getString(R.string.pay_sdk_failed_to_pay)
                    }
                    PaySdk.onPayFailed(activity, sku, code, failMessage, payFail)
                }
            }
        )
    }

    // ==================== 查询 ====================

    suspend fun refreshUserInfo(): Boolean = PayScope.checkConnectivity()

    /** 获取 SKU 配置 */
    suspend fun getSkuConfig(): SkuConfigResponse? {
        val url = "${Request.getBaseUrl()}/api/v1/sku/config"
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            // The coroutine stays suspended until PayResponseCallback resumes the continuation;
            // the cast lets one untyped callback class serve this call.
            Request.getDefaultClient().newCall(request).enqueue(PayResponseCallback(continuation as CancellableContinuation<Any?>))
        }
    }

    /** 查询 SKU 列表 */
    suspend fun querySkuList(page: String? = null, autoQueryThirdSku: Boolean = false): List<ProductSku> {
        // A null result becomes an empty list, so callers see a failed fetch and an empty
        // catalogue the same way.
        return PayScope.fetchSkuList(page, autoQueryThirdSku) ?: emptyList()
    }

    suspend fun queryOrderStatus(payChannel: Int?): PayOrderStatus? {
        return Request.getSubscribeInfo(payChannel)
    }

    /** 查询签约信息列表 */
    suspend fun querySignInfo(): List<SignInfo>? {
        // The body is a one-element JSON array whose "token" entry is the value of
        // PayScope.getAppVersion().
        val list = listOf(mapOf("pkg" to context.packageName, "token" to PayScope.getAppVersion()))
        val url = "${Request.getBaseUrl()}/api/v1/user/sign/info"
        val json = GSON.toJson(list)
        return suspendCancellableCoroutine { continuation ->
            val builder = okhttp3.Request.Builder().url(url)
            // This body is built with an explicit UTF-8 JSON media type, whereas the other POSTs
            // here use toJsonBody.
            val request = builder.post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
            Request.getDefaultClient().newCall(request).enqueue(ProductListCallback(continuation as CancellableContinuation<Any?>))
        }
    }

    /** 获取订阅记录列表 */
    suspend fun getSubscribeRecords(): List<ContactInfo>? {
        val url = "${Request.getBaseUrl()}/api/v1/user/subscribe/record"
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.getDefaultClient().newCall(request).enqueue(ObjectListCallback(continuation as CancellableContinuation<Any?>))
        }
    }

    // ==================== 用户信息 ====================

    /** 拉取用户信息 */
    suspend fun getUserInfo(): UserInfo? = PayScope.fetchUserInfo()

    // ==================== 登录认证 ====================

    fun login(request: LoginRequest, payChannel: Int, listener: AuthListener?) {
        val sdkPlatform = PayChannelRegistry.channels[payChannel]
        if (sdkPlatform == null) {
            Logger.log("not support login, payChannel=$payChannel")
            // An unknown channel reports -99 with an empty second argument and does not reach any
            // platform.
            listener?.onError(-99, "", context.getString(R.string.pay_sdk_not_support_login))
            return
        }
        // Login is delegated to the channel's queryProducts with the same request and listener.
        sdkPlatform.queryProducts(request, listener)
    }

    fun isDebugMode() = isVip

    /**
     * This is true once register has added at least one channel.
     */
    fun isPaymentAvailable() = PayChannelRegistry.channels.isNotEmpty()

    /** 是否已登录 */
    val isLoggedIn: Boolean
        get() {
            // When an in-memory state exists, only its loginToken decides the result, and
            // PreferenceStore is not consulted.
            val value = PayScope.loginState.value
            if (value != null) {
                return !value.loginToken.isNullOrBlank()
            }
            // The persisted flag is used only when no user state is loaded yet.
            return PreferenceStore.isLogin
        }

    val isVip: Boolean
        get() = PayScope.loginState.value?.isVip ?: PreferenceStore.isVip

    /** 是否有任一平台处于签约状态 */
    suspend fun isAnyPlatformSigned(): Boolean {
        val list = querySignInfo()
        // A failed query (null) and an empty list both give false.
        return list?.any { it.isSigned } == true
    }

    // ==================== 签约/解约 ====================

    suspend fun unsubscribe(payChannel: Int): ApiResponse<Boolean>? {
        // The channel goes in the query string, and the POST body is an empty JSON object.
        val url = "${Request.getBaseUrl()}/api/v1/sku/payment/unsubscribe?payChannel=$payChannel"
        val map = emptyMap<String, Any>()
        return suspendCancellableCoroutine { continuation ->
            val builder = okhttp3.Request.Builder().url(url)
            builder.post(map.toJsonBody())
            val request = builder.build()
            Request.getDefaultClient().newCall(request).enqueue(ContinuationCallback(continuation as CancellableContinuation<ApiResponse<Any?>?>))
        }
    }

    // ==================== 退款 ====================

    suspend fun refund(payOrderId: String, channel: Int): ApiResponse<String>? {
        val url = "${Request.getBaseUrl()}/api/v1/refund/refundAndFeedback"
        // Only payOrderId and channel come from the caller; the reason, refundOptions, unsign =
        // true and the empty fields are fixed.
        val map = mapOf(
            "payOrderId" to payOrderId,
            "channel" to channel,
            "reason" to "\u7528\u6237\u4e3b\u52a8\u9000\u6b3e",
            "refundOptions" to 3,
            "unsign" to true,
            "thirdAppId" to "",
            "complainEventId" to "",
            "feedbackCode" to "",
            "feedbackContent" to "",
            "source" to ""
        )
        return suspendCancellableCoroutine { continuation ->
            val builder = okhttp3.Request.Builder().url(url)
            builder.post(map.toJsonBody())
            val request = builder.build()
            Request.getDefaultClient().newCall(request).enqueue(ContinuationCallback(continuation as CancellableContinuation<ApiResponse<Any?>?>))
        }
    }

    // ==================== 会员到期 ====================

    suspend fun checkVipStopTime(): Boolean {
        val url = "${Request.getBaseUrl()}/api/v1/vip/stop/time"
        val map = emptyMap<String, Any>()
        val response = suspendCancellableCoroutine<ApiResponse<Any>?> { continuation ->
            val builder = okhttp3.Request.Builder().url(url)
            builder.post(map.toJsonBody())
            val request = builder.build()
            Request.getDefaultClient().newCall(request).enqueue(ContinuationCallback(continuation as CancellableContinuation<ApiResponse<Any?>?>))
        }
        // A null response, a missing message, or isSuccess that is not true all give false.
        return response?.message?.isSuccess == true
    }

    // ==================== 令牌 ====================

    fun getBaseUrl(): String = PayScope.getAppVersion()

    val serverToken: String?
        get() = PayScope.loginState.value?.phone ?: PreferenceStore.userId

    val effectiveBaseUrl: String
        get() = serverToken ?: getBaseUrl()

    // ==================== UI 相关 ====================

    fun showLoading(activity: Activity?) {
        // With no activity, nothing is shown, so no dialog can be tied to a null window.
        if (activity == null) return
        // The fallback dialog runs only when the bridge chain is null, meaning no showLoading hook
        // is configured.
        payConfig?.uiBridge?.showLoading?.invoke(activity) ?: run {
            if (loadingDialog == null) loadingDialog = LoadingDialog(activity)
            // The isShowing check keeps repeated calls from showing the same dialog twice.
            if (loadingDialog?.isShowing != true) loadingDialog?.show()
        }
    }

    fun dismissLoading(activity: Activity?) {
        // With a null activity, even the fallback dialog is left as it is.
        if (activity == null) return
        payConfig?.uiBridge?.hideLoading?.invoke(activity) ?: run {
            loadingDialog?.dismiss()
            // The field is cleared so that the next showLoading builds a dialog for whichever
            // activity calls it.
            loadingDialog = null
        }
    }

    fun openAlipayApp() {
        // runCatching swallows any launch failure, such as no app handling the scheme, so the call
        // silently does nothing.
        runCatching {
            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW).apply {
                data = android.net.Uri.parse("alipays://platformapi/startapp?appId=20000024")
                // NEW_TASK is required because the stored context is an application context, not
                // an activity.
                addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The generic item type lets any caller reuse this handler with its own callback type.
     */
    fun <T> onPayFailed(activity: Activity?, item: T, code: Int, message: String, callback: ((T, Int, String) -> Unit)?) {
        Logger.log("pay onPayFailed $code $message")
        dismissLoading(activity)
        // A provided callback suppresses the dialog; with neither a callback nor an activity, the
        // failure is only logged.
        if (callback != null) {
            callback.invoke(item, code, message)
        } else if (activity != null) {
            ConfirmDialog(activity).setContent(message).setRightButton(activity.getString(R.string.ok)).show()
        }
    }

    fun openSubscribeInfo(context: Context, payChannels: IntArray) {
        val intent = Intent(context, SubInfoActivity::class.java)
        intent.putExtra("channels", payChannels)
        // Starting an activity from a non-activity context requires NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    // ==================== 配置 ====================

    fun getPayConfig(): PayConfig = payConfig ?: PayConfig()

    // ==================== 便捷工具 ====================

    fun isPayAppInstalled(payChannel: Int): Boolean {
        // 支付渠道对应的客户端包名
        val packages = mapOf(
            1 to "com.eg.android.AlipayGphone",
            0 to "com.tencent.mm",
            5 to "com.huawei.hwid",
            7 to "com.hihonor.id",
        )
        // Unlisted channels return false; channel 8 has a name below but no package here, so it
        // also returns false.
        val pkg = packages[payChannel] ?: return false
        return DigestUtil.isPackageInstalled(context, pkg)
    }

    /**
     * Unknown channels give an empty name, which then appears blank inside the -10 not-installed
     * message.
     */
    fun getPayChannelName(payChannel: Int): String = when (payChannel) {
        1 -> context.getString(R.string.pay_sdk_alipay_app)
        0 -> context.getString(R.string.pay_sdk_wx_app)
        5 -> context.getString(R.string.pay_sdk_huawei_pay)
        7 -> context.getString(R.string.pay_sdk_honor_pay)
        8 -> context.getString(R.string.pay_sdk_xiaomi_pay)
        else -> ""
    }

    fun getCustomData(productId: String?): Map<String, Any>? {
        // The key is "k_custom_" plus productId, so a null productId reads the key
        // "k_custom_null".
        return PreferenceStore.preferences.getString("k_custom_$productId", "")
            .let { GSON.fromJson<Map<String, Any>>(it, object : TypeToken<Map<String, Any>>() {}.type) }
    }

    fun saveCustomData(productId: String?, customData: Map<String, Any>?) {
        PreferenceStore.saveCustom(productId, customData)
    }
}
