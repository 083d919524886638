/*
 * Holds process-wide state for one-key phone-number login. `init` stores the application and
 * parameter objects, builds the shared Retrofit client, and creates the auth helper in
 * `LoginStyleManager` with its first listener, SDK key and environment check. The style, button
 * and callback setters only store values. `startOneKeyLogin` reads them when it builds a new
 * `OneKeyLoginDialog`, swaps in `LoginTokenListener2`, requests a login token and shows a loading
 * dialog. So `init` has to come first, and any setters must be called before `startOneKeyLogin`
 * for their values to apply to that dialog.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import androidx.annotation.StyleRes
import com.google.gson.Gson
import com.callaren.phonelogin.data.Bean
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import phonelogin.ui.HeaderInterceptor
import phonelogin.ui.HttpLogFormatter
import app.dialog.LoadingDialog
import com.callaren.phonelogin.data.PlPageListener
import okhttp3.logging.HttpLoggingInterceptor
import phonelogin.ui.LoginTokenListener
import phonelogin.ui.LoginTokenListener2
import phonelogin.ui.OneKeyLoginDialog
import phonelogin.ui.PhoneLoginLog
import phonelogin.ui.ViewCache
import app.model.KeyParams
import app.model.LoadDialogCallback
import app.model.LoginCallback
import app.model.PhoneLoginParams
import app.model.ProtocolParams
import app.model.StyleIdHolder
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.login2.LoginStyleManager

object PhoneLoginHelper : Bean {
    const val TAG = "PhoneLoginHelper"

    /**
     * Assigned only in `init`; reading it before `init` throws
     * `UninitializedPropertyAccessException`.
     */
    internal lateinit var application: Application

    /**
     * Null until the first `init`, which builds it; later `init` calls keep this instance.
     */
    internal var mRetrofit: Retrofit? = null

    /**
     * When set through `setOwnLoadingDialog`, `startOneKeyLogin` shows this instead of the
     * built-in `LoadingDialog`.
     */
    internal var mLoadDialogCallback: LoadDialogCallback? = null

    /**
     * These three style resources start at the library defaults and are replaced together by
     * `setSmsUiStyle`.
     */
    internal var mPhoneStyleRes: Int = R.style.phonePageStyle


    internal var mConfirmDialogStyleRes: Int = R.style.PnDialogStyle


    internal var mVerifyStyleRes: Int = R.style.VerifyPageStyle

    /**
     * This and `mLoginWarnDialogRes` are replaced together by `setLoginPageStyle`.
     */
    internal var mLoginPageRes: Int = R.style.LoginPageStyle

    internal var mLoginWarnDialogRes: Int = R.style.LoginWarnDialogStyle

    private lateinit var myOkhttpBuilder: OkHttpClient.Builder

    /**
     * Set from `init` and passed to the auth helper's reporter logger.
     */
    internal var isLogPrint = false

    /**
     * Held weakly so the cached loading dialog does not keep a finished activity alive; compared
     * by identity to decide whether that dialog can be reused.
     */
    private var loadingDialogOwner: WeakReference<Activity>? = null

    // 外部设置回调对象
    internal var mPlCallback: LoginCallback? = null

    var oneKeyPrivacyState = false
    /**
     * Readable anywhere but, unlike `oneKeyPrivacyState`, writable only inside the module.
     */
    var smsPrivacyState = false
        internal set



    /**
     * Only `.first` is read here, and `startOneKeyLogin` copies it into the dialog's enabled flag;
     * the default (false, false) leaves the button disabled.
     */
    internal var mHuaweiBtnPair: Pair<Boolean, Boolean> = Pair(false, false)

    internal var mAliBtnPair: Pair<Boolean, Boolean> = Pair(false, false)

    internal var mWeiXinBtnPair: Pair<Boolean, Boolean> = Pair(false, false)

    internal var mHonorBtnPair: Pair<Boolean, Boolean> = Pair(false, false)

    /**
     * 设置底部按钮在不同页面是否首次显示
     */
    fun setBottomBtnShow(
        huaweiBtnShowPair: Pair<Boolean, Boolean>,
        aliBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        weixinBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        honorBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    ) {
        // Omitted arguments reset to (false, false). Calling this with only the Huawei pair clears
        // any earlier Ali, WeiXin and Honor settings. New values reach only dialogs created by
        // later `startOneKeyLogin` calls.
        mHuaweiBtnPair = huaweiBtnShowPair
        mAliBtnPair = aliBtnShowPair
        mWeiXinBtnPair = weixinBtnShowPair
        mHonorBtnPair = honorBtnPair
    }

    fun getPlCallback(): LoginCallback? = mPlCallback


    internal lateinit var params: PhoneLoginParams

    internal lateinit var mKeyParams: KeyParams

    internal lateinit var mProtocolParams: ProtocolParams

    fun closeLoginPage() {
        LoginStyleManager.dialogConfig?.authHelper?.quitLoginPage()
        // Every cached item must be a `PlPageListener`; any other type makes the cast throw
        // `ClassCastException`.
        ViewCache.items.forEach { (it as PlPageListener).onListener() }
    }


    /**
     * @param params     认证参数
     * @param logPrint 打印日志
     */
    fun init(
        app: Application, params: PhoneLoginParams, logPrint: Boolean,
        keyParams: KeyParams, protocolParams: ProtocolParams
    ) {
        application = app
        PhoneLoginHelper.params = params
        isLogPrint = logPrint
        PhoneLoginHelper.mKeyParams = keyParams
        PhoneLoginHelper.mProtocolParams = protocolParams

        // A new builder is made on each `init` with 30-second connect, read and write timeouts.
        myOkhttpBuilder = OkHttpClient.Builder().apply {
             connectTimeout(30, TimeUnit.SECONDS)
             readTimeout(30, TimeUnit.SECONDS)
             writeTimeout(30, TimeUnit.SECONDS)

            // Application interceptors run in the order added, so headers added here appear in the
            // logged request.
            addInterceptor( HeaderInterceptor())
            PhoneLoginLog.logDebug(TAG, "addNetworkInterceptor")
            addInterceptor(HttpLoggingInterceptor { HttpLogFormatter.logPrettyBody(HttpLoggingInterceptor.Level.BODY, it) }
                .setLevel(HttpLoggingInterceptor.Level.BODY))
        }

        // Because of this guard, a second `init` keeps the first base URL and client even if
        // `useDebugBaseUrl` or the interceptors changed.
        if (mRetrofit == null) {
            mRetrofit =  Retrofit.Builder()
                .baseUrl(
                    System.getProperty("scanner.login.url", if (PhoneLoginHelper.mKeyParams.useDebugBaseUrl)
                        "https://sandbox-api.example/" else "https://api.example/")
                ).client(myOkhttpBuilder.build()).addConverterFactory(
                    GsonConverterFactory.create(
                        Gson().newBuilder().create()
                    )
                ).build()
        }

        val key = mKeyParams.key
        // The listener is created first because `getInstance` takes it; `startOneKeyLogin` later
        // replaces it through `setAuthListener`.
        LoginStyleManager.authListener = LoginTokenListener()
        LoginStyleManager.authHelper = PhoneNumberAuthHelper.getInstance(application, LoginStyleManager.authListener)
        LoginStyleManager.authHelper?.getReporter()?.setLoggerEnable(isLogPrint)
        // The SDK key is set before the environment check that follows.
        LoginStyleManager.authHelper?.setAuthSDKInfo(key)
        LoginStyleManager.authHelper?.checkEnvAvailable(2)
    }


    /**
     * 设置回调对象
     */
    fun setLoginCallBack(callback: LoginCallback) {
        mPlCallback = callback
    }

    /**
     * 设置一键登录页自定义布局
     */
    fun setOneKeyUiLayout(@StyleRes id: Int) {
        LoginStyleManager.styleIdHolder = StyleIdHolder(id)
    }

    /**
     * 在需要的地方调用启动一键登录页
     */

    fun startOneKeyLogin(activity: Activity?) {
        // Each call creates a new dialog and replaces the previous `dialogConfig`, which
        // `closeLoginPage` is the one to quit.
        LoginStyleManager.dialogConfig = OneKeyLoginDialog(activity, LoginStyleManager.authHelper)
        LoginStyleManager.dialogConfig?.huaweiEnabled = mHuaweiBtnPair.first
        LoginStyleManager.dialogConfig?.aliPayEnabled = mAliBtnPair.first
        LoginStyleManager.dialogConfig?.wxEnabled = mWeiXinBtnPair.first
        LoginStyleManager.dialogConfig?.honorEnabled = mHonorBtnPair.first
        LoginStyleManager.dialogConfig!!.setupAuthUi()

        // `activity` must be non-null; a null argument throws `NullPointerException` here, after
        // the dialog has already been set up.
        val authUIControlClickCallback = LoginTokenListener2(activity!!)
        LoginStyleManager.authHelper?.setAuthListener(authUIControlClickCallback)
        LoginStyleManager.authEnabled = false
        PhoneLoginLog.logDebug(TAG, "mPhoneNumberAuthHelper getLoginToken")
        // The token request is issued before the loading dialog is shown.
        LoginStyleManager.authHelper?.getLoginToken(activity, 5000)
        PhoneLoginLog.logDebug(TAG, "showLoadingDialog")

        // A custom loading dialog callback takes priority; the built-in dialog is used only when
        // none is set, and it is created once per activity and then reused.
        mLoadDialogCallback?.show(activity) ?: kotlin.run {
            // The first call from activity A creates a dialog owned by A, and a second call from A
            // reuses it. A call from activity B, or from anywhere after A was collected so that
            // `get()` returns null, creates a new one.
            if (LoginStyleManager.loadingDialog == null || loadingDialogOwner?.get() !== activity) {
                LoginStyleManager.loadingDialog = LoadingDialog(activity)
                loadingDialogOwner = WeakReference(activity)
            }
            LoginStyleManager.loadingDialog?.show()
        }
    }

    /**
     * 设置登录页参数
     */
    @JvmOverloads
    fun setLoginPageStyle(
        loginPageRes: Int = R.style.LoginPageStyle,
        loginWarnDialogRes: Int = R.style.LoginWarnDialogStyle
    ) {
        mLoginPageRes = loginPageRes
        mLoginWarnDialogRes = loginWarnDialogRes
    }

    /**
     * 设置短信验证页参数
     */
    @JvmOverloads
    fun setSmsUiStyle(
        phoneStyleRes: Int = R.style.phonePageStyle,
        confirmDialogStyleRes: Int = R.style.PnDialogStyle,

        verifyStyleRes: Int = R.style.VerifyPageStyle
    ) {
        mPhoneStyleRes = phoneStyleRes
        mConfirmDialogStyleRes = confirmDialogStyleRes
        mVerifyStyleRes = verifyStyleRes
    }

    fun setOwnLoadingDialog(callback: LoadDialogCallback) {
        mLoadDialogCallback = callback
    }

    fun setProtocolParams(protocolParams: ProtocolParams) {
        mProtocolParams = protocolParams
    }


}
