/*
 * About screen that shows the version, legal links and record number, and offers VIP account
 * restore when ScanTrialGate.canUseJinPaiScan allows it. Rapid taps on the logo drive a hidden
 * switch: clickCount and lastClickTime track a two-second burst. A sixth tap sets
 * App.instance.policyAccepted. A ninth tap calls toggleWelcomeMode, which flips
 * AppPreferences.forceToIbu and posts SingletonO.INSTANCE on the flow bus.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.View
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
import com.tools.app.common.showToastRes
import com.tools.app.flowbus.post
import com.tools.pay.ui.VipAccountDialog
import app.binding.ActivityAboutBinding

class AboutActivity : BaseActivity() {

    private val binding: ActivityAboutBinding by lazy { ActivityAboutBinding.inflate(layoutInflater) }

    /**
     * Taps counted in the current burst; the tap that opens a burst leaves it at 0.
     */
    private var clickCount = 0
    /**
     * Start time of the current burst; later taps don't move it, so every counted tap must land
     * within 2000 ms of the first one.
     */
    private var lastClickTime: Long = 0
    override fun isFullScreen(): Boolean {
        // Skin II never uses full screen; other skins defer to BaseActivity.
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
        binding.appVersionText.text = "V1.1.0"
        binding.userAgreementText.setOnClickListener {
            openUserAgreement(this)
        }
        binding.privacyText.setOnClickListener {
            openPrivacyPolicy(this)
        }
        // 连续快速点击 logo 触发隐藏开关
        binding.logoImage.setOnClickListener {
            // A tap more than 2 s after the burst start opens a new burst; taps at 0, 300 and 2500
            // ms give counts 0, 1, then 0 again.
            if (System.currentTimeMillis() - lastClickTime > 2000) {
                lastClickTime = System.currentTimeMillis()
                clickCount = 0
            } else {
                clickCount++
                if (clickCount >= 8) {
                    // On the ninth tap of a burst (count 8) the switch flips and both counters
                    // reset, so the check below sees 0, and the next tap opens a fresh burst
                    // because lastClickTime is 0.
                    toggleWelcomeMode()
                    clickCount = 0
                    lastClickTime = 0
                }
                // Taps six to eight (counts 5 to 7) each show the welcome toast and mark the
                // policy as accepted.
                if (clickCount >= 5) {
                    showToast("欢迎来到${getString(com.mobile.auth.R.string.app_name)}")
                    App.instance.policyAccepted = true
                }
            }
        }
        (getString(R.string.record_num)).let { record_num ->
            binding.recordsText.text =
                getString(R.string.record_prefix, record_num)
        }
        // The restore entry and its divider appear only when this gate allows it; the dialog's
        // callback reports whether an account was found.
        if (ScanTrialGate.canUseJinPaiScan()) {
            binding.privacyDivider.visibility = View.VISIBLE
            binding.restore.visibility = View.VISIBLE

            binding.restore.setOnClickListener {
                VipAccountDialog(this) { success ->
                    if (success) {
                        showToastRes(R.string.pay_sdk_welcome_vip)
                    } else {
                        showToastRes(R.string.pay_sdk_failed_to_find_account)
                    }
                }.show()
            }
        } else {
            binding.privacyDivider.visibility = View.GONE
            binding.restore.visibility = View.GONE
        }
    }

    private fun toggleWelcomeMode() {
        val appPreferences = AppPreferences
        // The new value is the negation of the stored one, so each call flips it.
        appPreferences.forceToIbu = !appPreferences.forceToIbu
        // The toast names the app only while ScanTrialGate.isPaidOrReportingActive returns true.
        if (ScanTrialGate.isPaidOrReportingActive()) {
            showToast("欢迎使用${getString(com.mobile.auth.R.string.app_name)}")
        } else {
            showToast("欢迎使用")
        }
        // Posted only after the flag has been flipped and the toast shown.
        post(SingletonO.INSTANCE)
    }


}
