/*
 * Appends a fixed set of device, app, locale and network headers to every request that passes
 * through this OkHttp interceptor. Most values come from LoginLanguage. Screen width is read live
 * from PhoneLoginHelper.application, the network type is worked out from ConnectivityManager and
 * TelephonyManager, and adid comes from SdkHelper with a locked fallback. One millisecond
 * timestamp feeds both ts and the vc digest. All headers are added to a builder copied from the
 * incoming request before the chain proceeds.
 */
package phonelogin.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求头拦截器
 * 为所有OkHttp请求添加通用Header
 */
internal class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // newBuilder keeps the original headers, and addHeader below appends rather than replaces,
        // so a header the caller already set under one of these names is sent twice.
        val requestBuilder = originalRequest.newBuilder()

        // 时间戳（毫秒级）
        val timestamp = System.currentTimeMillis().toString()

        // 构建Header参数
        val headers = mutableMapOf<String, String?>()
        
        // 1. w - 屏幕宽度
        headers["w"] = PhoneLoginHelper.application.resources.displayMetrics.widthPixels.toString()
        
        // 2. h - 屏幕高度
        headers["h"] = LoginLanguage.screenHeight.toString()
        
        // 3. model - 设备型号
        headers["model"] = LoginLanguage.model
        
        // 4. vendor - 设备厂商
        headers["vendor"] = LoginLanguage.vendor
        
        // 5. sdk - Android版本
        headers["sdk"] = LoginLanguage.sdk
        
        // 6. dpi - DPI
        headers["dpi"] = LoginLanguage.dpi
        
        // 7. pkg - 包名
        headers["pkg"] = LoginLanguage.pkg
        
        // 8. v - 版本号
        headers["v"] = LoginLanguage.versionNumber.toString()
        
        // 9. vn - 版本名称
        headers["vn"] = LoginLanguage.vn
        
        // 10. vs - SDK版本
        headers["vs"] = LoginLanguage.vs
        
        // 11. lc
        headers["lc"] = LoginLanguage.lc
        
        // 12. tk
        headers["tk"] = LoginLanguage.countryCode
        
        // 13. lang - 语言
        headers["lang"] = LoginLanguage.preferredLanguage
        
        //14. os - 操作系统
        headers["os"] = LoginLanguage.os
        
        // 15. op - 运营商
        headers["op"] = LoginLanguage.mobileOperator
        
        // 16. locale - 地区
        headers["locale"] = LoginLanguage.locale
        
        // 17. ntt - 网络类型
        val connectivityManager = PhoneLoginHelper.application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // If there is no active network, or it is reported unavailable, the result is "no_net" and
        // neither Wi-Fi nor cellular is checked.
        headers["ntt"] = if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
            val wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state
            // A Wi-Fi state of CONNECTED or CONNECTING yields "wifi" and takes priority over any
            // cellular classification.
            if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                "wifi"
            } else {
                val telephonyManager = PhoneLoginHelper.application
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // networkType is read only when READ_PHONE_STATE is granted; without it the header
                // is "unknow".
                if (ContextCompat.checkSelfPermission(
                        PhoneLoginHelper.application,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // 按 TelephonyManager 的网络类型值归类
                    when (telephonyManager.networkType) {
                        // Buckets the raw network-type value: 13 gives "4g", 20 gives "5g", and
                        // any unlisted value, such as 0, gives "unknow".
                        20 -> "5g"
                        1, 2, 4, 7, 11 -> "2g"
                        3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3g"
                        13 -> "4g"
                        else -> "unknow"
                    }
                } else {
                    "unknow"
                }
            }
        } else {
            "no_net"
        }
        
        // 18. ts - 时间戳
        headers["ts"] = timestamp
        
        // 19. vc - 验证码：md5(tk + pkg + lang + ts)
        val vc = HashUtil.md5("${LoginLanguage.countryCode}${LoginLanguage.pkg}${LoginLanguage.preferredLanguage}$timestamp")
        // vc reuses the exact timestamp string sent as ts, and the four parts are joined with no
        // separator before hashing.
        headers["vc"] = vc

        // 20. telecom - 电信运营商
        headers["telecom"] = LoginLanguage.mobileOperator
        //21. adid
        headers["adid"] = if (SdkHelper.deviceId.isNotBlank()) {
            // When deviceId is already non-blank, this path takes no lock; otherwise the block
            // locks on the SdkHelper class and checks again, so concurrent requests see a single
            // loaded value.
            SdkHelper.deviceId
        } else synchronized(SdkHelper::class.java) {
// 双重检查锁定
            if (SdkHelper.deviceId.isBlank()) {
// 从SharedPreferences获取(如果已存在)
                val savedValue =
                    DeviceUuidStore.getInstance().prefs.getString("key_udid", "") ?: ""
                if (savedValue.isNotBlank()) {
// 已存在,直接返回
                    SdkHelper.deviceId = savedValue
                    // Caching the stored value in SdkHelper.deviceId lets later requests take the
                    // unlocked path.
                    savedValue
                } else {
// 不存在,生成新值

                    val newValue = SdkHelper.getAndroidId()

                    newValue
                }
            } else {
// 已经有值了,直接返回
                SdkHelper.deviceId
            }
        }
        //22. brand 设备品牌
        headers["brand"] = Build.BRAND
        // 23. imei - IMEI
        headers["imei"] = LoginLanguage.imei
        //24. imeimd5 - md5的IMEI
        headers["imeimd5"] = LoginLanguage.imeimd5
        //25.ch - 渠道
        headers["ch"] = LoginLanguage.channel
        // 添加所有Header
        headers.forEach { (key, value) ->
            requestBuilder.addHeader(key, value ?: "")
        }

        // 继续处理请求
        return chain.proceed(requestBuilder.build())
    }
}
