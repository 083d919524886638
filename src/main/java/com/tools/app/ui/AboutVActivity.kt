/*
 * Alternate about screen with the same hidden logo-tap switch as AboutActivity but a different
 * layout. It adds a back button that finishes the activity, fills the record text only when the
 * record string is non-empty, and offers no account restore. The tap counter opens a burst on the
 * first tap, accepts the policy from the sixth tap within two seconds and flips
 * AppPreferences.forceToIbu on the ninth.
 */
package com.tools.app.ui

import android.os.Bundle
import com.hnlyr.scanner.champain.R
import com.tools.app.App
import com.tools.app.base.AppPreferences
import com.tools.app.base.BaseActivity
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.SingletonO
import com.tools.app.common.isSkinII
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.showToast
import com.tools.app.flowbus.post
import app.binding.AboutBinding

class AboutVActivity : BaseActivity()  {

    private val binding: AboutBinding by lazy { AboutBinding.inflate(layoutInflater) }

    /**
     * Number of taps after the first one in the current burst.
     */
    private var clickCount = 0
    /**
     * Burst start, fixed until the burst expires or the switch fires; zero makes the next tap open
     * a new burst.
     */
    private var lastClickTime: Long = 0
    override fun isFullScreen(): Boolean {
        return if (isSkinII()) false else super.isFullScreen()
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.appVersion.text = "V1.1.0"
        binding.userAgreementLayout.setOnClickListener {
            openUserAgreement(this)
        }
        binding.privacyLayout.setOnClickListener {
            openPrivacyPolicy(this)
        }
        binding.backImage.setOnClickListener {
            finish()
        }
        // 连续快速点击 logo 触发隐藏开关
        binding.logoImage.setOnClickListener {
            // Example: nine taps all within 2000 ms of the first give counts 0 to 8, and the ninth
            // fires the switch.
            if (System.currentTimeMillis() - lastClickTime > 2000) {
                lastClickTime = System.currentTimeMillis()
                clickCount = 0
            } else {
                clickCount++
                if (clickCount >= 8) {
                    // Counters reset right after the flip, so the toast check below is skipped on
                    // that same tap.
                    toggleWelcomeMode()
                    clickCount = 0
                    lastClickTime = 0
                }
                if (clickCount >= 5) {
                    showToast("欢迎来到${getString(com.mobile.auth.R.string.app_name)}")
                    App.instance.policyAccepted = true
                }
            }
        }
        (getString(R.string.record_num)).let { record_num ->
            if (record_num.isNotEmpty()) binding.recordsText.text =
                getString(R.string.record_prefix, record_num)
        }
    }

    private fun toggleWelcomeMode() {
        val appPreferences = AppPreferences
        // Reads and negates the stored flag, so each call flips it.
        appPreferences.forceToIbu = !appPreferences.forceToIbu
        // The app name appears in the toast only while ScanTrialGate.isPaidOrReportingActive is
        // true.
        if (ScanTrialGate.isPaidOrReportingActive()) {
            showToast("欢迎使用${getString(com.mobile.auth.R.string.app_name)}")
        } else {
            showToast("欢迎使用")
        }
        post(SingletonO.INSTANCE)
    }


}
