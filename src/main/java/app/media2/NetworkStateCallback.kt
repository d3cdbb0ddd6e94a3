/*
 * Mirrors the current network's transport into the shared DataUsage.metered flag. The flag is true
 * only while the reported capabilities include cellular, and it is cleared when the network is
 * lost.
 */
package app.media2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Tracks whether the current network uses a cellular transport.
 */
class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        DataUsage.metered = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }
    override fun onLost(network: Network) {
        DataUsage.metered = false
    }
}
