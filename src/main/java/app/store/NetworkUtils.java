/*
 * Answers questions about the current connection by reading the active network from
 * NetworkMonitor. On API level P and lower the checks inspect the NetworkInfo type and mobile
 * subtype. On later levels they rely on NetworkMonitor's connected state and its isWifi flag.
 */
package app.store;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.network.NetworkMonitor;

/**
 * 网络工具类
 *
 */
public class NetworkUtils {

    public static boolean mobileFlag;
    public static boolean roamingFlag;

    static {
        // Both flags start as false whatever DebugConfig.debug holds.
        boolean debug = DebugConfig.debug;
        mobileFlag = false;
        roamingFlag = false;
    }

    /**
     * 判断是否为 wap 接入的移动网络
     */
    public static boolean isWapNetwork() {
        NetworkInfo networkInfo = NetworkMonitor.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            // A null or empty extra info string counts as not wap; otherwise any occurrence of wap
            // anywhere in it is enough to return true.
            if (!TextUtils.isEmpty(extraInfo)) {
                return extraInfo.contains("wap");
            }
        }

        return false;
    }

    /**
     * 是否是低速移动网络，即 GPRS、UNKNOWN、EDGE 或 CDMA
     */
    public static boolean isLowSpeedMobile() {
        // Subtype checks run only up to API P; a disconnected, unavailable or non-mobile network
        // gives false there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            NetworkInfo networkInfo = NetworkMonitor.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()
                    && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // GPRS, UNKNOWN, EDGE and CDMA are the only subtypes treated as slow; any other
                // mobile subtype breaks out of the switch and reaches the false below.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return true;
                    default:
                        break;
                }
            }
            return false;
        }
        // Above API P no subtype is checked: any connected network that is not wifi counts, so
        // this method and isHighSpeedMobile return the same value there.
        return NetworkMonitor.isConnected() && (!NetworkMonitor.isWifi);
    }

    /**
     * 是否是高速移动网络，即除 GPRS、UNKNOWN、EDGE、CDMA 以外的移动网络
     */
    public static boolean isHighSpeedMobile() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            NetworkInfo networkInfo = NetworkMonitor.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()
                    && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mirrors the switch in isLowSpeedMobile: the four slow subtypes give false, and
                // every other mobile subtype gives true.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return false;
                    default:
                        return true;
                }
            }
            return false;
        }
        return NetworkMonitor.isConnected() && (!NetworkMonitor.isWifi);
    }

    /**
     * 高速移动网络下是否设置了代理
     */
    public static boolean isProxyEnabled() {
        // True only on a high-speed mobile network with a default proxy host set and a positive
        // port; above API P the first test passes for any connected non-wifi network.
        return isHighSpeedMobile()
                && Proxy.getDefaultHost() != null && Proxy.getDefaultPort() > 0;
    }

    /**
     * 是否是wifi网络
     */
    public static boolean isWifi() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            NetworkInfo networkInfo = NetworkMonitor.getActiveNetworkInfo();
            // Wifi must be both connected and available, not merely the active type.
            return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return NetworkMonitor.isConnected() && NetworkMonitor.isWifi;
    }

    /**
     * 是否已连接网络
     */
    public static boolean isConnected() {
        return NetworkMonitor.isConnected();
    }
}
