/*
 * Two VPN checks: one scans network interface names, and the other asks ConnectivityManager
 * whether the active network uses a VPN transport. Both return false when the needed information
 * is unavailable.
 */
package app.report.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkUtils {

    /**
     * 通过遍历所有网络接口来判断是否存在 VPN 接口。
     */
    public static boolean hasVpnInterface() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                String name = "";
                // Names match by substring, so "tun0" matches "tun". A SocketException is printed
                // and reported as no VPN.
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    if (networkInterface.isUp()) {
                        name = networkInterface.getName();
                    }
                    // 常见的 VPN 接口名包含 "tun"、"ppp"、"pptp"。
                    if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                        return true;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getSystemService(Class) and getActiveNetwork need API 23 or later. No active network, or no
     * capabilities for it, gives false.
     */
    public static boolean isVpnActive(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        }
        return false;
    }
}
