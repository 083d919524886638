/*
 * Wraps the Honor IAP and account sign-in SDKs in one singleton. It checks the purchase
 * environment and caches success, queries products and owned purchases, verifies purchase tokens
 * through the server, and consumes verified items of type 0. `doTask` bridges SDK `Task` callbacks
 * into coroutines and turns failures into `HonorApiException` results. Purchases and interactive
 * sign-in launch activities whose results come back through `onActivityResult` under request codes
 * 61001 and 61002. The pending `purchaseCallback` or `loginListener` is stored beforehand and
 * cleared once it has been answered.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.activityresult.ActivityResultHelper
import app.login3.Analytics
import app.login3.AuthListener
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.request.SignInOptions
import com.hihonor.cloudservice.support.api.entity.auth.Scope
import com.hihonor.iap.sdk.Iap
import com.hihonor.iap.sdk.IapClient
import com.hihonor.iap.sdk.bean.ConsumeReq
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq
import com.hihonor.iap.sdk.bean.ProductInfo
import com.hihonor.iap.sdk.bean.ProductInfoReq
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.iap.sdk.tasks.Task
import com.hihonor.iap.sdk.utils.IapUtil
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.net.Request
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.tools.app.utils.Logger
import com.hihonor.cloudservice.support.account.SignInClients
import com.hihonor.cloudservice.support.account.request.SignInOptionsBuilder

@Suppress("unused")
object HonorIap {
    /**
     * `appId` and `appKey` must be set before `iapClient` is first used, because the lazy client
     * reads them only once. `appId` is also used as the sign-in client id in `login`.
     */
    var appId = ""
    var appKey = ""
    /**
     * Set to true after the first successful check, so later checks answer at once without calling
     * the SDK. It is reset to false on failure, so the next call asks the SDK again.
     */
    var envReady = false
    /**
     * Copied into each order request by `PurchaseOrderHandler`.
     */
    var needSandboxTest = 0

    val iapClient: IapClient by lazy { Iap.getIapClient(PaySdk.context, appId, appKey) }

    var resultCallback: ((Int, String) -> Unit)? = null
    /**
     * Holds the listener only while the interactive sign-in activity is open. The 61002 branch of
     * `onActivityResult` reports to it and then clears it.
     */
    var loginListener: AuthListener? = null
    /**
     * Set by `PurchaseOrderHandler` just before the cashier opens, and read and cleared by the
     * 61001 branch. Only one purchase can be pending, because a new order overwrites the previous
     * callback.
     */
    var purchaseCallback: PurchaseCallback? = null

    /**
     * Carries `customData` so that the verification in `onActivityResult` sends the same payload
     * that was attached to the order.
     */
    abstract class PurchaseCallback(productId: String, val customData: Map<String, Any>?) {
        abstract fun deliver(result: Result<Boolean>)
    }

    /**
     * Suspends until the task reports success or failure. The `isActive` checks keep a listener
     * that fires after cancellation from resuming the continuation. Failures are wrapped as
     * `HonorApiException`.
     */
    suspend fun <TResult> Task<TResult>.doTask(): Result<TResult> {
        return suspendCancellableCoroutine { continuation ->
            addOnSuccessListener {
                if (continuation.isActive) continuation.resume(Result.success(it))
            }.addOnFailureListener {
                if (continuation.isActive) {
                    continuation.resume(Result.failure(HonorApiException(it)))
                }
            }
        }
    }

    suspend fun verifyPurchase(token: String, customData: Map<String, Any>?): Boolean {
        // An empty token is rejected without a network call. Any other token is judged by the
        // server.
        if (token.isEmpty()) return false
        return Request.verifyHonorPurchase(token, customData)
    }

    suspend fun queryProducts(productType: Int, productIds: List<String>): List<ProductInfo> {
        if (!isEnvReady()) return emptyList()
        val req = ProductInfoReq()
        req.setProductType(productType)
        req.setProductIds(productIds)
        // A failed query is logged and then becomes an empty list, the same as when the
        // environment is not ready, so callers cannot tell "no products" from an error.
        return iapClient.getProductInfo(req).doTask().onFailure {
            if (it is HonorApiException) {
                Logger.log("HonorIap productIds=$productIds querySubProducts fail, ${it.data}")
            }
        }.getOrNull()?.productInfos ?: emptyList()
    }

    /**
     * Callback form of the environment check. The callback runs synchronously when the result is
     * cached, otherwise from the SDK listener.
     */
    fun checkEnvReady2(callback: (Result<Boolean>) -> Unit) {
        if (envReady) {
            callback.invoke(Result.success(true))
            return
        }
        iapClient.checkEnvReady()
            .addOnSuccessListener {
                envReady = true
                Logger.log("HonorIap isEnvReady finish, result=$it")
                callback.invoke(Result.success(true))
            }
            .addOnFailureListener {
                Logger.log("HonorIap isEnvReady fail, $it")
                envReady = false
                callback.invoke(Result.failure(HonorApiException(it)))
            }
    }

    /**
     * Buys productId once the environment is ready: PurchaseOrderHandler opens the Honor cashier
     * and callback gets the verified result.
     */
    fun purchase(activity: Activity, productId: String, productType: Int, customData: Map<String, Any>?, callback: (Result<Boolean>) -> Unit) {
        checkEnvReady2(PurchaseOrderHandler(productId, productType, activity, customData, callback))
    }

    /**
     * Suspending form of `checkEnvReady2`. It returns true only when the check succeeded.
     */
    suspend fun isEnvReady(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            checkEnvReady2 {
                if (continuation.isActive) continuation.resume(it.isSuccess)
            }
        }
    }

    /**
     * Tries silent sign-in first. On success, the authorization code is passed to `PayAuth.login`
     * with type 9 in the activity's coroutine scope.
     */
    fun login(activity: Activity, loginListener: AuthListener?) {
        loginListener?.onStart()
        val account = SignInOptionsBuilder(
            SignInOptions.DEFAULT_AUTH_REQUEST_PARAM
        ).setScope(
            Scope("https://www.hihonor.com/auth/account/mobile.number")
        ).setClientId(appId).build()

        val login = SignInClients.getClient(activity, account)
        login.silentSignIn().addOnSuccessListener(
            {
                Logger.log("honor silentSignIn success")
                getLifecycleScope(activity).launch {
                    PayAuth.login(9, it.authorizationCode, null, loginListener)
                }
            }
        ).addOnFailureListener(
            { exception ->
                Logger.log("honor silentSignIn fail ($exception)")
                // Only status codes 55 and 31 fall back to the interactive sign-in. Any other
                // failure is logged and reported to the listener through onError.
                if (exception is ApiException
                    && (exception.statusCode == 55 || exception.statusCode == 31)
                ) {
                    Logger.log("start honor login activity")
                    // The result of this sign-in arrives later in `onActivityResult`, so the
                    // listener is kept on the object until then.
                    this.loginListener = loginListener
                    val intent = login.createSignInIntent()
                    // `ActivityResultHelper` is tried first. If it returns false,
                    // `startActivityForResult` with 61002 is used instead, and the host activity's
                    // own `onActivityResult` must pass the result here for the listener to be
                    // called.
                    if (!ActivityResultHelper.launchForResult(activity, intent, null, {
                            onActivityResult(
                                activity,
                                61002,
                                it.resultCode,
                                it.data
                            )
                        })
                    ) {
                        activity.startActivityForResult(intent, 61002)
                    }
                } else {
                    Logger.log("fail exception can not login")
                    // The reported code is the `ApiException` status code, or -1 for any other
                    // exception type.
                    loginListener?.onError((exception as? ApiException)?.statusCode ?: -1, "", exception?.message ?: "")
                }
            }
        )
    }

    /**
     * Returns the product ids of owned purchases that pass server verification. This query uses a
     * client built from the context alone, not the lazy `iapClient`.
     */
    suspend fun queryOwnedPurchases(productType: Int): List<String> {
        if (!isEnvReady()) return emptyList()
        val req = OwnedPurchasesReq()
        req.setProductType(productType)
        val result = Iap.getIapClient(PaySdk.context).obtainOwnedPurchases(req).doTask()
        val list = ArrayList<String>()
        if (result.isSuccess) {
            val ownedPurchases = result.getOrNull()
            Logger.log("HonorIap obtainOwnedPurchases result:\n$ownedPurchases")
            val purchaseList = ownedPurchases?.purchaseList ?: emptyList()
            // products verified before a failure are still returned
            runCatching {
                for (purchaseInfo in purchaseList) {
                    // Each entry is a JSON string. An entry that fails to parse goes to the else
                    // branch and is tracked with an empty token.
                    val purchaseProductInfo = GsonUtil.fromJson(purchaseInfo, PurchaseProductInfo::class.java)
                    if (purchaseProductInfo != null && verifyPurchase(
                            purchaseProductInfo.purchaseToken,
                            PaySdk.getCustomData(purchaseProductInfo.productId)
                        )
                    ) {
                        list.add(purchaseProductInfo.productId)
                        // Only type 0 purchases in state 0 are consumed, and only after they have
                        // been verified and added to the list.
                        if (productType == 0 && purchaseProductInfo.purchaseState == 0) {
                            consume(purchaseProductInfo.purchaseToken)
                        }
                    } else {
                        val map = mapOf("purchaseToken" to (purchaseProductInfo?.purchaseToken ?: ""))
                        Analytics.trackEvent("pay_hn_owned_not_verify", map)
                    }
                }
            }
        }
        // On failure the error is logged and the list stays empty.
        result.onFailure {
            if (it is HonorApiException) {
                Logger.log("HonorIap queryOwnedSubscriptions fail, ${it.data}")
            }
        }
        return list
    }

    /**
     * Runs the consumption on the IO dispatcher. The task result is discarded and exceptions are
     * swallowed, so callers never learn whether consumption succeeded.
     */
    suspend fun consume(purchaseToken: String) {
        try {
            withContext(Dispatchers.IO) {
                val consumeReq = ConsumeReq()
                consumeReq.setPurchaseToken(purchaseToken)
                val task = iapClient.consumeProduct(consumeReq)
                task.doTask()
            }
        } catch (e: Exception) {
            // a failed consumption is ignored
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // 61001 carries a purchase result and 61002 carries a sign-in result. Any other request
        // code is ignored.
        when (requestCode) {
            61001 -> {
                val resultInfo = IapUtil.parsePurchaseResultInfoFromIntent(data)
                Logger.log("HonorIap purchaseResult resultInfo=${resultInfo}")
                // With no parsable result info, the pending purchase fails with code 80001.
                if (resultInfo == null) {
                    val ex = com.hihonor.iap.framework.data.ApiException(80001)
                    purchaseCallback?.deliver(Result.failure(HonorApiException(ex)))
                    purchaseCallback = null
                    return
                }
                val purchaseProductInfo = GsonUtil.fromJson(resultInfo.purchaseProductInfo, PurchaseProductInfo::class.java)
                // State 0 is treated as paid. Verification runs in a coroutine; on success the
                // caller is answered before `consume` runs, so a failed consumption does not
                // change the reported result.
                if (purchaseProductInfo != null && purchaseProductInfo.purchaseState == 0) {
                    Logger.log("HonorIap purchaseState=PAID")
                    getLifecycleScope(activity).launch {
                        // The payload is read from the pending callback. If that callback has
                        // already been cleared, null is sent as `customData`.
                        if (verifyPurchase(purchaseProductInfo.purchaseToken, purchaseCallback?.customData)) {
                            purchaseCallback?.deliver(Result.success(true))
                            purchaseCallback = null
                            consume(purchaseProductInfo.purchaseToken)
                        } else {
                            val map = mapOf("purchaseToken" to purchaseProductInfo.purchaseToken)
                            Analytics.trackEvent("pay_hn_fail_not_verify", map)
                            val ex = com.hihonor.iap.framework.data.ApiException(-1)
                            purchaseCallback?.deliver(Result.failure(HonorApiException(ex)))
                            purchaseCallback = null
                        }
                    }
                } else {
                    // An unpaid result fails with its `purchaseState` as the code, or -1 when the
                    // info could not be parsed. For example, state 2 yields `ApiException(2)`.
                    val ex = com.hihonor.iap.framework.data.ApiException(purchaseProductInfo?.purchaseState ?: -1)
                    purchaseCallback?.deliver(Result.failure(HonorApiException(ex)))
                    purchaseCallback = null
                }
            }
            61002 -> {
                // Cancellation is reported as -2 with the localized cancel message.
                if (resultCode == Activity.RESULT_CANCELED) {
                    Logger.log("huawei onActivityResult resultCode = Activity.RESULT_CANCELED")
                    loginListener?.onError(-2, "", PaySdk.context.getString(R.string.pay_sdk_login_cancel))
                    loginListener = null
                    return
                }
                val login = SignInClients.parseAuthResult(resultCode, data)
                if (login.isSuccessful()) {
                    val authAccount = login.getResult()
                    Logger.log("honor onActivityResult authorizationCode received")
                    getLifecycleScope(activity).launch {
                        PayAuth.login(9, authAccount.authorizationCode, null, loginListener)
                        // The listener is cleared only after `PayAuth.login` returns, so it stays
                        // set while that call is suspended.
                        loginListener = null
                    }
                } else {
                    val e = login.getException()
                    Logger.log("honor onActivityResult parseAuthResult fail ($e)")
                    loginListener?.onError((e as? ApiException)?.statusCode ?: -1, "", e?.message ?: "")
                    loginListener = null
                }
            }
        }
    }

    /**
     * Returns the activity's `lifecycleScope`, which is cancelled when the activity is destroyed.
     * A plain `Activity` gets a new `MainScope` that is not tied to its lifecycle.
     */
    fun getLifecycleScope(activity: Activity): CoroutineScope {
        return if (activity is ComponentActivity) {
            activity.lifecycleScope
        } else {
            MainScope()
        }
    }
}
