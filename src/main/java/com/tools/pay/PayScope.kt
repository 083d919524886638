/*
 * Handles account and purchase networking. Each suspend call builds an OkHttp GET on Request's
 * base URL and enqueues it with a callback that resumes the waiting coroutine. The results are
 * then copied into PreferenceStore and loginState. init is the entry point: it fills cachedAppId,
 * logs out on first open, then fetches user info and reports it to the listener on the main
 * thread. In this object only fetchUserInfo writes loginState, while getToken and getAppVersion
 * prefer config values and fall back to cached or computed ones.
 */
package com.tools.pay

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.net.Request
import com.tools.app.common.AccountInfo
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import app.oaid.util.DeviceIds
import app.login3.DigestUtil
import app.login3.LoginResultListener
import app.login3.PayChannelRegistry
import com.tools.pay.model.ProductSku
import app.user.UserInfo
import app.api.ApiResponse
import com.tools.app.utils.Logger

object PayScope {

    @JvmField
    var cachedAppId: String? = null

    @JvmField
    val scope: CoroutineScope = MainScope()

    @JvmField
    val loginState: MutableStateFlow<UserInfo?> = MutableStateFlow(null)

    /**
     * Resumes with a null or a response and returns true only when the response reports success;
     * it then clears hasRegister, so a later init reports the user as not registered.
     */
    suspend fun cancelAccount() = suspendCancellableCoroutine { continuation: CancellableContinuation<ApiResponse<Any?>?> ->
        val values = emptyMap<String, String>()
        val url = Request.getBaseUrl() + "/api/v1/user/cancel"
        val builder = okhttp3.Request.Builder()
        builder.url(url)
        builder.get()
        val request = builder.build()
        Request.getDefaultClient().newCall(request).enqueue(ContinuationCallback(continuation))
    }.let {
        if (it == null) {
            return@let false
        }
        if (it.isSuccess()) {
            PreferenceStore.hasRegister = false
            return@let true
        }
        return@let false
    }

    suspend fun fetchSkuList(month: String?, includeFree: Boolean): List<ProductSku>? {
        val skuList: List<ProductSku>? = suspendCancellableCoroutine { continuation: CancellableContinuation<List<ProductSku>?> ->
            var param = month
            // A null month omits the query string; for example, "3" gives
            // ".../api/v1/sku/skuAll?page=3".
            val url = Request.getBaseUrl() + "/api/v1/sku/skuAll" + (if (param != null) "?page=${param}" else "")
            val builder = okhttp3.Request.Builder()
            builder.url(url)
            builder.get()
            val request = builder.build()
            Request.getDefaultClient().newCall(request).enqueue(ListResponseCallback(continuation as CancellableContinuation<Any?>))
        }
        skuList?.let {
            // Every registered channel receives the same list to fill coin data, but only when the
            // list is non-null and non-empty; null channel entries are skipped.
            if (skuList.isNotEmpty()) {
                PayChannelRegistry
                    .channels
                    .values
                    .forEach {
                        it?.fillSkuCoins(includeFree, skuList)
                    }
            }
        }
        return skuList
    }

    fun init(resultListener: LoginResultListener?) {
        cachedAppId = PaySdk.getPayConfig().oaid
        // The OAID lookup delivers its value through a callback, so cachedAppId may still be null
        // or empty when init returns.
        if (cachedAppId.isNullOrEmpty()) {
            DeviceIds.getOaid(PaySdk.context) {
                cachedAppId = it
            }
        }
        scope.launch {
            // On first open, logout runs on IO before the user fetch, and the flag is cleared only
            // after logout returns.
            if (PreferenceStore.isFirstOpen) {
                Logger.info("is first open, ensure logout")
                withContext(Dispatchers.IO) { Request.logout() }
                PreferenceStore.isFirstOpen = false
            }
            Logger.info("init user")
            val userInfo = fetchUserInfo()
            // The listener gets hasRegister as it reads at this moment, plus a userInfo that may
            // be null.
            withContext(Dispatchers.Main) { resultListener?.onLoginResult(PreferenceStore.hasRegister, userInfo) }
        }
    }

    // 依次使用配置的 token、本地缓存的 token，最后生成设备 token 并缓存
    fun getToken(): String {
        return PaySdk.getPayConfig().deviceToken.let {
            if (!it.isNullOrBlank()) return@let it
            PreferenceStore.deviceToken.let {
                if (!it.isNullOrBlank()) return@let it
                // If getTk throws, the token falls back to a digest of the Android ID plus the
                // package name. Whichever value results is saved to deviceToken, so later calls
                // return at the cache check.
                runCatching {
                    AccountInfo.getTk(PaySdk.context)
                }.getOrElse {
                    Log.e("PaySdk", "baseLibrary getTK error $it")
                    DigestUtil.digest(
                            DeviceIds.getAndroidId(PaySdk.context) +
                                    PaySdk.context.packageName
                    )
                }.also {
                    PreferenceStore.deviceToken = it
                } ?: ""
            }
        }
    }

    fun getAppVersion(): String {
        PaySdk.getPayConfig().appVersionName.let { v ->
            if (!v.isNullOrBlank()) return v
        }
        val context = PaySdk.context
        // The version name is read at most once. A failed lookup caches "", so it is not retried.
        if (DigestUtil.cachedVersionName == null && context != null) {
            runCatching {
                DigestUtil.cachedVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrElse {
                it.printStackTrace()
                DigestUtil.cachedVersionName = ""
            }
        }
        // Relies on a config value, a context or an earlier cached name being present.
        return DigestUtil.cachedVersionName!!
    }

    /**
     * A null activity or one that is not a ComponentActivity gets a new MainScope instead of a
     * lifecycle-bound scope.
     */
    fun lifecycleScope(activity: Activity?): CoroutineScope = (activity as? ComponentActivity)?.lifecycleScope
            ?: MainScope()

    /**
     * @return 退出登录是否成功
     */
    suspend fun checkConnectivity() = withContext(Dispatchers.IO) {
        Request.logout()
    }.also {
        if (it) {
            PaySdk.getUserInfo()
        }
    }

    suspend fun fetchUserInfo() = suspendCancellableCoroutine<UserInfo?> {
        val url = Request.getBaseUrl() + "/api/v1/user/info"
        val builder = okhttp3.Request.Builder()
        builder.url(url)
        builder.get()
        val request = builder.build()
        Request.getDefaultClient()
                .newCall(request)
                .enqueue(SingleItemCallback(it as CancellableContinuation<Any?>))
    }.apply {
        // A non-null user sets isLogin only when its phone is non-blank. A null result clears
        // loginState and isVip but leaves userId and isLogin unchanged.
        if (this != null) {
            loginState.value = this
            PreferenceStore.userId = userId
            PreferenceStore.isVip = vip
            PreferenceStore.isLogin = !phone.isNullOrBlank()
        } else {
            loginState.value = null
            PreferenceStore.isVip = false
        }
    }
}
