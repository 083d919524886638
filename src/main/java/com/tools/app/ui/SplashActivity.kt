/*
 * Gates app start-up on privacy consent, then sends the user to the next screen. Control runs
 * onCreate → checkPrivacy → the consent dialogs if needed → proceed → startProgress → initPaySdk →
 * startNextPage. After a one-second delay, Honor pay setup runs first when enabled. onPause and
 * onResume share two flags, so a pending return can re-run initPaySdk on the next resume.
 */
package com.tools.app.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.binding.ActivitySplashBinding
import auth.dialog.PrivacyStep1Dialog
import auth.dialog.PrivacyStep2Dialog
import com.hnlyr.scanner.champain.R
import com.tools.app.App
import com.tools.app.base.AppPreferences
import com.tools.app.base.BaseActivity
import com.tools.app.common.checkVipThen
import com.tools.app.common.isSkinVI
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHonorSdk
import com.tools.app.common.FeatureFlags
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity(){
    private val binding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    private var progressJob: Job? = null

    private var awaitingReturn: Boolean = false
    private var resumePending: Boolean = false
    
    private fun checkPrivacy() {
        // The check and onPrivacyAccepted use the same stored value that App reads at start-up.
        if (!AppPreferences.isPrivacyAccepted) {
            // Declining step 1 opens step 2. Agreeing there reopens step 1, and declining there
            // closes the splash, so onPrivacyAccepted runs only on a step 1 acceptance.
            showPrivacyStep1 {
                onPrivacyAccepted()
            }
        } else {
            proceed()
        }
    }

    /**
     * 用户同意隐私政策后的处理。
     */
    private fun onPrivacyAccepted() {
        // Stored before SDK init and navigation, so later launches take the proceed branch
        // directly.
        AppPreferences.isPrivacyAccepted = true
        App.instance.initSdks()
        proceed()
    }

    private fun initPaySdk() {
        if (FeatureFlags.isHonorEnabled()) {
            PaySdk.initHonorSdk(
                getString(R.string.honor_app_id),
                getString(R.string.honor_cp_id),
            ) { _, _ ->
                // 无论 SDK 初始化结果如何，均进入下一页
                startNextPage()
            }
        } else {
            startNextPage()
        }
    }

    /**
     * 隐私政策第一步对话框。
     */
    private fun showPrivacyStep1(onAccepted: Runnable) {
        PrivacyStep1Dialog(this) { accepted ->
            if (accepted) {
                onAccepted.run()
            } else {
                showPrivacyStep2 {
                    // 第二步返回后重新展示第一步
                    showPrivacyStep1(onAccepted)
                }
            }
        }.show()
    }

    private fun showPrivacyStep2(onBack: Runnable) {
        PrivacyStep2Dialog(this) { agreed ->
            if (agreed) {
                onBack.run()
            } else {
                finish()
            }
        }.show()
    }

    private fun startNextPage() {
        // The guide appears only while the "guide" count is 0 and isSkinVI() is true. Otherwise
        // checkVipThen decides, and the splash finishes in its callback.
        val needGuide = AppPreferences.getGuideShownCount("guide") == 0
                && isSkinVI()
        if (needGuide) {
            GuideActivity.start(this)
            finish()
        } else {
            checkVipThen {
                finish()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Zero animations make the splash vanish without a transition, including the early exit in
        // onCreate.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 不是任务栈根时直接关闭
        if (!isTaskRoot) {
            // Returns before setContentView, so no layout or privacy check runs for a non-root
            // instance.
            finish()
            return
        }
        setContentView(binding.root)
        checkPrivacy()
    }

    override fun onPause() {
        super.onPause()
        // Converts the flag into resumePending, so onResume calls initPaySdk once and then clears
        // it.
        if (awaitingReturn) {
            resumePending = true
            awaitingReturn = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumePending) {
            initPaySdk()
            resumePending = false
        }
    }

    override fun isFullScreen(): Boolean = true

    /**
     * Back presses are ignored, so the splash closes only through this flow's finish calls.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // disable
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun proceed() {
        startProgress()
    }

    private fun startProgress() {
        // The coroutine uses lifecycleScope, so it is cancelled if the activity is destroyed
        // during the delay and initPaySdk then never runs.
        progressJob = lifecycleScope.launch {
            // 固定延时后继续
            delay(1000)
            initPaySdk()
        }
    }
}
