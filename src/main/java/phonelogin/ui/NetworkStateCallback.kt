/*
 * Copies connectivity changes into the checker's networkAvailable flag: true when a network
 * appears, false when one is lost.
 */
package phonelogin.ui

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback(private val target: NetworkStateChecker) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        target.networkAvailable = true
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        target.networkAvailable = false
    }
}
