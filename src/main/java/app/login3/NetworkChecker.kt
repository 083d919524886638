/*
 * Reports connectivity through the platform's ConnectivityManager.
 */
package app.login3

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network.
 */
object NetworkChecker {
    /**
     * Returns false when the service is unavailable, when no network is active, or when the active
     * one is not connected. NetworkInfo is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun check(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true
}
