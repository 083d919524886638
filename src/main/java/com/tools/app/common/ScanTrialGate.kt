/*
 * Decides whether trial-limited features may open, counts their uses, and supplies constant
 * switches and VIP resources. isNotSubscribedFeature picks one of two counting schemes: per-tag
 * counts in AppPreferences capped at 15, or one shared OCR counter capped at 5. addTryTime
 * increments whichever scheme applies and posts SingletonO when the allowance runs out, while
 * isTypeEnable reads the same counters to gate entry. ScanTrialGate forwards to these functions
 * under other names.
 */
package com.tools.app.common

import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import com.tools.pay.model.ProductSku
import com.`fun`.report.sdk.FunReportSdk
import com.hnlyr.scanner.champain.R
import com.tools.app.appContext
import com.tools.app.base.AppPreferences
import com.tools.app.flowbus.post
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import com.tools.app.common.FeatureFlags

private val scanTrialTags = arrayListOf(
    "zhiWuShiBieWang",
    "woAiHuaCao",
    "wenXinSaoMiaoWang"
)

private val premiumScanTags = arrayListOf(
    "jinPaiSaoMiaoWang", "woAiHuaCao"
)

//未订阅时按次数限制试用的功能类型
private val countedTrialTags = arrayListOf(
    "wz", "pdf", DOC_CONVERT2, "zjsm", "MEASURE", "SCAN_COUNT", "pzfy", "tp_pdf", "OCR_MULTI", "bgwd",
    OCR_TABLE, "sxsb", "sfzsb", "ewm", "yhk", "xsz", "cp", "yz", "sz", "cwpj", "wltp",
    "ylfp", "fymx", "tysb", "dwsb", "zwsb", "gssb", "cpsb", "hjsb", "hbsb", "dbsb"
)

/**
 * Records one use of a trial feature and posts SingletonO (home redraws its trial badge) once the relevant allowance is used up.
 */
fun addTryTime(tag: String) {
    // isNotSubscribedFeature returns false, so calls take the shared-counter branch below.
    if (isNotSubscribedFeature()) {
        Logger.info("$tag add try count")
        AppPreferences.incrementTryCount(tag)
        // The post depends on the "wz" allowance rather than the given tag's: once "wz" reaches
        // 15, every later counted try posts.
        if (!isTypeEnable("wz")) {
            post(SingletonO.INSTANCE)
        }
    } else {
        // Every tag feeds one shared counter. For example, 4 becomes 5, hasOcrTryLeft sees that 5
        // < 5 is false, and SingletonO is posted, then posted again on each later call.
        OcrTryCounter.ocrTryCount += 1
        Logger.info("trycount:${OcrTryCounter.ocrTryCount}")
        if (!hasOcrTryLeft()) {
            //次数消耗完了
            post(SingletonO.INSTANCE)
        }
    }

}

fun isTypeEnable(tag: String): Boolean {
    // In the per-tag branch, "pdf" tried 14 times by a non-VIP passes and fails at 15. Tags
    // outside countedTrialTags always fail.
    return if (isNotSubscribedFeature()) {
        Logger.emit("Trial", "$tag tried ${AppPreferences.getTryCount(tag)} times")
        // 未订阅，需要限制试用
        countedTrialTags.contains(tag)
                && AppPreferences.getTryCount(tag) < 15
                && !PaySdk.isVip
    } else {
        Logger.emit("Trial", "contain tag:${trialTags().contains(tag)}")
        // Only the single tag from the trial_tag resource qualifies, and only while the shared
        // count is under 5 for a non-VIP.
        trialTags().contains(tag) && hasOcrTryLeft()
    }
}

//OCR 试用次数未满 5 次且不是会员
fun hasOcrTryLeft(): Boolean {
    return OcrTryCounter.ocrTryCount < 5 && !PaySdk.isVip
}

fun isJPScanTrialEnable(): Boolean {
    return scanTrialTags.contains("jinPaiSaoMiaoWang") && isHuaweiOrWiko()
}

fun isJPScanEnable(): Boolean {
    // premiumScanTags holds "jinPaiSaoMiaoWang", so the result follows FeatureFlags.isJPEnable().
    return premiumScanTags.contains("jinPaiSaoMiaoWang")
            && FeatureFlags.isJPEnable()
}

fun getVipPrivilegeDetail(index: Int): String {
    val vipDetail = listOf(
        R.string.vip_privilege_detail1,
        R.string.vip_privilege_detail2,
        R.string.vip_privilege_detail3,
        R.string.vip_privilege_detail4
    )

    val app = appContext

    // index must be 0 to 3. Any other value makes the list lookup throw IndexOutOfBoundsException.
    return app.resources.getString(vipDetail[index])
}

fun isHuaweiOrWiko(): Boolean {
    val manufacturer = Build.MANUFACTURER
    Logger.info("Build.MANUFACTURER:$manufacturer")
    // A null manufacturer becomes empty and matches neither name. Case is ignored, so "HUAWEI"
    // matches.
    return (manufacturer ?: "").equals("huawei", true)
            || (manufacturer ?: "").equals("wiko", true)
}

fun Context.isInTab2Config(type: String): Boolean {
    return resources.getStringArray(R.array.tab2_config).contains(type)
}

@DrawableRes
fun getVipIconRes(index: Int): Int {
    val vipDrawables = listOf(
        R.drawable.pay_sdk_vip_1,
        R.drawable.pay_sdk_vip_2,
        R.drawable.pay_sdk_vip_3,
        R.drawable.pay_sdk_vip_4
    )
    // Uses the same 0 to 3 range as getVipPrivilegeDetail, and an out-of-range index throws.
    return vipDrawables[index]
}

fun isSkuOfferEnable(): Boolean {
    return false
}

fun isEntryVisible(context: Context): Boolean {
    return true
}

fun isAdEnable(): Boolean {
    return false
}

fun isAdUser(): Boolean {
    // The report SDK is consulted only when the preference flag is false.
    return AppPreferences.isAdUser() || FunReportSdk.getInstance().isAdUser()
}

fun isJPScanTrialReady(): Boolean {
    // && short-circuits, so the trial check and its manufacturer log run only once the config is
    // ready.
    return Data.isConfigReady() && isJPScanTrialEnable()
}

fun homeTabTextRes(): Int {
    return R.array.home_tab_txt
}

fun isWenXinOrAiShiHuaFlavor(): Boolean {
    return arrayOf("wenXinSaoMiaoWang", "aiShiHua").contains("jinPaiSaoMiaoWang")
}

fun isMonthlySkuOffer(sku: ProductSku): Boolean {
    // Because isSkuOfferEnable returns false, the type 1 and 30-day checks are never reached.
    return isSkuOfferEnable() && sku.type == 1 && sku.duration == 30
}

fun homeTabDrawableRes(): Int {
    return R.array.home_tab_drawable
}

fun isPayGuideSwitchOn(): Boolean {
    return false
}

fun tabIndex(index: Int): Int {
    return index
}

fun isLoginEnable(): Boolean {
    return false
}

fun isNotSubscribedFeature(): Boolean {
    return false
}

fun isGuideEnable(): Boolean {
    return false
}

fun isJPScanEntryEnable(): Boolean {
    return isJPScanEnable()
}

fun isJPScanTrialEntryEnable(): Boolean {
    return isJPScanTrialEnable()
}

fun isScanEnable(): Boolean {
    return true
}

fun isPayGuideEnable(): Boolean {
    // isPayGuideSwitchOn returns false, so neither the ad-user check nor the payment check is
    // evaluated.
    return isPayGuideSwitchOn() && !isAdUser() && PaySdk.isPaymentAvailable()
}

fun trialTags(): Array<String> {
    return arrayOf(appContext.resources.getString(R.string.trial_tag))
}

/**
 * The names the pages call the trial gate by, each on the function above that does that check.
 */
object ScanTrialGate {
    fun isAlwaysAllowed() = isScanEnable()
    fun isTrialAvailable(tag: String) = isTypeEnable(tag)
    fun recordTrialTry(tag: String) = addTryTime(tag)
    fun isPaidOrReportingActive() = isAdUser()
    fun identity(index: Int) = tabIndex(index)
    fun getMainTabText() = homeTabTextRes()
    fun getMainTabDrawable() = homeTabDrawableRes()
    fun isHuaweiOrWikoDevice() = isHuaweiOrWiko()
    fun isContextSupported(context: Context) = isEntryVisible(context)
    fun canShowPayPrompt() = isPayGuideEnable()
    fun isSkuEligible(sku: ProductSku) = isMonthlySkuOffer(sku)
    fun isEligible(sku: ProductSku) = isMonthlySkuOffer(sku)
    /**
     * Fully qualified so it calls the top-level function. The bare name would resolve to this
     * member and recurse endlessly.
     */
    fun getVipPrivilegeDetail(index: Int) = com.tools.app.common.getVipPrivilegeDetail(index)
    fun getVipIconRes(index: Int) = com.tools.app.common.getVipIconRes(index)
    fun isLegacyScanDisabled() = isWenXinOrAiShiHuaFlavor()
    fun isJinPaiScanEnabled() = isJPScanEnable()
    fun canUseJinPaiScan() = isJPScanEntryEnable()
    fun isJinPaiScanPermitted() = isJPScanTrialEnable()
    fun isJinPaiFeatureOn() = isJPScanTrialEntryEnable()
    fun isJinPaiInList() = isJPScanTrialEnable()
    fun canUseJinPaiPremium() = isJPScanTrialReady()
    fun isDemoMode() = isSkuOfferEnable()
    fun isOfflineMode() = isLoginEnable()
    fun isFeatureDisabled() = isNotSubscribedFeature()
}
