/*
 * Application class that sets up shared state for every process, and starts the login, push,
 * payment and OCR SDKs only when the process check passes and the stored privacy flag is set.
 * onCreate assigns the static instance, gives each non-package-named process its own WebView data
 * directory, and initializes MMKV before any AppPreferences read. initSdks runs login setup first,
 * then push, pay and OCR, and finally chains a crash logger in front of the existing default
 * handler. Lifecycle callbacks keep mainActivity pointing at the latest created or resumed
 * MainActivity.
 */
package com.tools.app

import com.tools.app.common.AccountInfo
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.`fun`.report.sdk.FunReportSdk
import com.hnlyr.scanner.champain.R
import com.tencent.mmkv.MMKV
import com.tools.app.base.AppPreferences
import com.tools.app.common.Data
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.UIHelper
import com.tools.app.common.initBaiduApi
import com.tools.app.common.loadImage
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openRenewalAgreement
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipTerms
import com.tools.app.repository.SkuRepository
import com.tools.app.ui.MainActivity
import com.tools.app.utils.Logger
import com.tools.app.utils.ProcessUtils
import com.tools.pay.PaySdk
import com.tools.pay.utils.PayTool
import app.oaid.util.DeviceIds
import kotlin.properties.Delegates
import org.json.JSONObject
import app.login3.LoginResultListener
import app.login3.PayConfig
import app.login3.LoggedOut
import app.login3.UIBridge
import app.user.UserInfo
import com.tools.app.common.PushSdkProvider
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.report.config.LoginConfig
import app.report.config.LoginInfoProvider
import app.report.config.LoginListener
import app.report.config.LoginResult

class App : MultiDexApplication() {

    companion object {
        /**
         * Backed by Delegates.notNull, so reading it before onCreate assigns it throws
         * IllegalStateException.
         */
        var instance: App by Delegates.notNull()

        /**
         * The stack trace is written to the log file before delegating. If no handler was
         * installed before, only the log write happens.
         */
        private fun handleUncaughtException(defaultHandler: Thread.UncaughtExceptionHandler?,  thread: Thread, exception: Throwable) {
            // 先写日志，默认处理器通常会结束进程
            Logger.appendToFile(exception.stackTraceToString())
            defaultHandler?.uncaughtException(thread, exception)
        }

    }

    /**
     * Plain in-memory flag that starts false in every process; onCreate decides on SDK startup
     * from AppPreferences.isPrivacyAccepted instead.
     */
    var policyAccepted: Boolean = false

    /**
     * Only updated by the callbacks from registerActivityCallbacks, so it stays null in any
     * process where those are not registered.
     */
    var mainActivity: Activity? = null

    /**
     * Becomes true only after every init call in initSdks has returned without throwing.
     */
    private var sdkInitialized = false

    /**
     * Can run twice per launch, once directly from initSdks and again from the login listener's
     * onFinish; each run depends on the FunReportSdk boolean at that moment.
     */
    private fun initPushSdk() {
        if (FunReportSdk.a44a44444444().aga44444444g()) {
            PushSdkProvider.getInstance().init(
                this,
                DeviceIds.getAndroidId(this),
                AccountInfo.getToken(this)
            )
        }
    }

    /**
     * A fontScale of 1.15 produces the event string "font_scale_1.15".
     */
    private fun reportFontScale() {
        val fontScale = resources.configuration.fontScale
        FunReportSdk.a44a44444444().a44ga4444aa44g("font_scale_$fontScale")
    }

    private fun initPaySdk() {
        val bridge = UIBridge(
            loadAvatar = { imageView ->
                val currentUser = PaySdk.userInfoFlow.value?.avatarUrl
                if (currentUser.isNullOrEmpty()) {
                    imageView.setImageResource(R.drawable.avatar)
                } else {
                    imageView.loadImage(
                        currentUser,
                        R.drawable.avatar,
                        CircleCrop()
                    )
                }
            },
            navigator = { page ->
                when (page) {
                    "user_agreement" -> openUserAgreement(this)
                    "privacy" -> openPrivacyPolicy(this)
                    "PaySdk.PAGE_VIP_SUBSCRIBE" -> openRenewalAgreement(this)
                    "PaySdk.PAGE_VIP_TERMS" -> openVipTerms(this)
                }
            },
            showRefundContact = { activity, data ->
                UIHelper.showContactDialog(activity, data.contact)
            }
        )
        // The login listener calls Data.init on every result, whether success is true or false and
        // whether userInfo is null.
        PaySdk.init(this, PayConfig(logEnable = false, environment = LoggedOut, initAntiFraud = false,
            uiBridge = bridge), object : LoginResultListener {
            override fun onLoginResult(success: Boolean, userInfo: UserInfo?) {
                Data.init()
            }
        })
        // Both calls run right after PaySdk.init returns, without waiting for any login result.
        PayTool.launchBlackAreaCheck()
        SkuRepository.getInstance().requestSkus()
    }

    private fun initLoginSdk() {
        // A null old token marks a first launch. Otherwise all stored settings are cleared on this
        // launch before the current token is read.
        val oldToken = AccountInfo.getOldToken(this)
        val firstTime = oldToken == null
        if (!firstTime) AppPreferences.clearAllSettings()
        val tk = AccountInfo.getToken(this)
        Logger.info("tk: $tk")
        val config = LoginConfig.LoginConfigBuilder()
            .setToken(tk)    // tk
            .setEnabled(true)
            .setHasOldToken(!firstTime)
            .setLoginListener(object : LoginListener {
                override fun onFinish() {
                    initPushSdk()
                }
                // The ad info and error callbacks ignore their arguments, and handleConfig returns
                // false for any config.
                override fun onAdInfo(result: LoginResult) {

                }

                override fun onError(error: String?) {

                }

                override fun handleConfig(data: JSONObject): Boolean {
                    return false
                }

            })
            .setInfoProvider(object : LoginInfoProvider {
                override fun getOperator(): String? {
                    return DeviceIds.getNetworkOperatorName(this@App)
                }

                override fun getAnid(): String? {
                    return DeviceIds.getAndroidId(this@App)
                }

                // IMEI is never supplied.
                override fun getImei(): String? = null

                override fun getOaid(): String? = DeviceIds.getOaid(this@App)

                // MAC address and installer package are returned only while
                // ScanTrialGate.isPaidOrReportingActive() is true, otherwise null.
                override fun getMacAddress(): String? {
                    return if(ScanTrialGate.isPaidOrReportingActive()) DeviceIds.getMacAddress(this@App) else null
                }

                override fun getInstaller(): String? {
                    return if(ScanTrialGate.isPaidOrReportingActive()) DeviceIds.getInstallerPackage(this@App) else null
                }
            })
            .setDebug(false)
            .build()

        FunReportSdk.a44a44444444().a4444aagaga4444(this, config)
    }

    /**
     * Public entry point that is not guarded by sdkInitialized. Each call wraps whatever default
     * handler is current, so a second call would log every crash twice.
     */
    fun initSdks() {
        initLoginSdk()
        initPushSdk()
        initPaySdk()
        initOcr()
        UIHelper.initLoginSdk(this)
        reportFontScale()

        sdkInitialized = true

        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, exception ->
            handleUncaughtException(defaultHandler, thread, exception)
        }
    }

    /**
     * Sets the app context before onCreate runs, so code that runs between attach and onCreate can
     * already use it.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        AppGlobals.setAppContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppGlobals.setAppContext(this)

        // From API 28 a WebView data directory cannot be shared between processes. Any process
        // whose name differs from the package name therefore gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            if (!TextUtils.equals(packageName, processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        MMKV.initialize(this)

        // SDK startup and activity tracking need both checks to pass. Otherwise neither runs in
        // this process, and mainActivity stays null.
        val isMainProcess = ProcessUtils.isCurrentProcess(this, null)
        if (isMainProcess && AppPreferences.isPrivacyAccepted) {
            registerActivityCallbacks()
            initSdks()
        }

        // Runs in every process whether or not privacy was accepted, and records the time only
        // while the stored value is still 0.
        if(AppPreferences.firstOpenTime == 0L) {
            AppPreferences.firstOpenTime = System.currentTimeMillis()
        }
    }

    // 百度OCR需要先拿到token，然后用这个token初始化识别功能
    private fun initOcr() =
        OCR.getInstance(this).initAccessToken(object : OnResultListener<AccessToken?>{
            override fun onResult(result: AccessToken?) {
                // Only "***" or null is logged, never the token itself.
                Logger.info("ocr token GET=>${if (result?.accessToken != null) "***" else null}")
                AppPreferences.baiduToken = result?.accessToken
                result?.accessToken?.let {
                    Logger.info( "init api")
                    initBaiduApi( it)
                }
            }

            override fun onError(error: OCRError?) {
                Logger.info("ocr token get ERROR->$error")
                // 初始化百度识别sdk
                val token = AppPreferences.baiduToken ?: ""
                initBaiduApi(token)
            }

        }, this)

    private fun registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Logger.logObjects("***### onActivityCreated", activity)
                if (activity is MainActivity) {
                    mainActivity = activity
                }
            }

            override fun onActivityStarted(activity: Activity) {
                Logger.logObjects("***### onActivityStarted", activity)
            }

            override fun onActivityResumed(activity: Activity) {
                Logger.logObjects("***### onActivityResumed", activity)
                // Also set on resume, so with several MainActivity instances the most recently
                // resumed one is kept.
                if (activity is MainActivity) {
                    mainActivity = activity
                }
            }

            override fun onActivityPaused(activity: Activity) {
                Logger.logObjects("***### onActivityPaused", activity)
            }

            override fun onActivityStopped(activity: Activity) {
                Logger.logObjects("***### onActivityStopped", activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                Logger.logObjects("***### onActivityDestroyed", activity)
                // The field is cleared when any MainActivity is destroyed, even if a different
                // instance was the one stored.
                if (activity is MainActivity) {
                    mainActivity = null
                }
            }
        })
    }
}
