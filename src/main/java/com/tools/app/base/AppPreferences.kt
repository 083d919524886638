/*
 * Keeps app settings and counters in the MMKV store held by kvStore; flag and timestamp properties
 * go through the mmkvBool and mmkvLong delegates, and the rest read and write string keys
 * directly. Per-tag and per-guide keys are built by adding the argument to a fixed prefix.
 */
package com.tools.app.base

import com.tencent.mmkv.MMKV

object AppPreferences {
    val kvStore = MMKV.defaultMMKV(2, null)

    var firstStart by mmkvBool("firstStart", true)
    var isPrivacyAccepted by mmkvBool()
    var forceToIbu by mmkvBool("k_isIbu")
    var hasReportIbu by mmkvBool("k_report_ibu")
    var vipAutoCheck by mmkvBool("k_vip_heck")

    /**
     * Reads the same stored flag as forceToIbu.
     */
    fun isAdUser() = forceToIbu

    var firstOpenTime by mmkvLong("k_app_open_time")
    var firstOpenPayCouponTime by mmkvLong("k_fispotim")


    //baidu
    var baiduToken:String?
    get() = kvStore.decodeString("k_baidu_token", "")
    set(value) {
        kvStore.encode("k_baidu_token",value)
    }

    //cameraFlash
    fun getCameraFlash():Int{
        return kvStore.decodeInt("k_camera_flash", 0)
    }
    fun setCameraFlash(flash:Int){
        kvStore.encode("k_camera_flash",flash)
    }

    //tryCount
    fun incrementTryCount(tag: String) {
        // A tag with no stored count reads as 0, so the first call stores 1.
        val count = getTryCount(tag) + 1
        kvStore.encode("k_try_count_$tag", count)
    }

    fun getTryCount(tag: String): Int = kvStore.decodeInt("k_try_count_$tag")


    // How often each guide has been shown, by guide key
    fun getGuideShownCount(guide:String):Int{
        // A guide that was never recorded reads as 0.
        return kvStore.decodeInt("k_dosomthct_"+guide,0)
    }

    fun setGuideShownCount(guide:String,count:Int){
        kvStore.encode("k_dosomthct_"+guide,count)
    }

    private val noClearStore = MMKV.mmkvWithID("no_clear")

    /**
     * Removes every key held in kvStore only; values in noClearStore are not touched.
     */
    fun clearAllSettings() {
        kvStore.clearAll()
    }
}
