/*
 * Reads device and app identifiers for reporting. Each getter turns a failure or a missing service
 * into an empty value, null or zero rather than throwing.
 */
package app.oaid.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * Device identifiers read from the system. No OAID provider is present, so the OAID is empty.
 */
object DeviceIds {

    /**
     * A null ANDROID_ID becomes an empty string.
     */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    @JvmStatic
    fun getOaid(context: Context): String = ""

    /**
     * Calls back synchronously, before returning, always with the empty OAID.
     */
    @JvmStatic
    fun getOaid(context: Context, callback: (String) -> Unit) = callback(getOaid(context))

    /**
     * Returns null when the telephony service is missing.
     */
    @JvmStatic
    fun getNetworkOperatorName(context: Context): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName

    /**
     * Any throw, including the cast failing on a null service, yields null.
     */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getMacAddress(context: Context): String? = runCatching {
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.macAddress
    }.getOrNull()

    /**
     * Returns null on failure, and also when the system has no installer recorded.
     */
    @JvmStatic
    fun getInstallerPackage(context: Context): String? =
        runCatching { context.packageManager.getInstallerPackageName(context.packageName) }.getOrNull()

    /**
     * Falls back to 0 when the package lookup throws.
     */
    @JvmStatic
    fun getVersionCode(context: Context): Long =
        runCatching { androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)) }.getOrDefault(0L)

    /**
     * Returns null if the app's own package info cannot be read.
     */
    @JvmStatic
    fun getAppVersionName(context: Context): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()

    /** The report query's masked form of a device value: its MD5 hex, empty for none. */
    @JvmStatic
    fun encryptString(value: String?): String = if (value.isNullOrEmpty()) "" else app.login3.DigestUtil.digest(value)
}
