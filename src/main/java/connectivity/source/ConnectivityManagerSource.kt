package connectivity.source

import android.net.ConnectivityManager

/**
 * Hands out the system's ConnectivityManager.
 */
interface ConnectivityManagerSource {
    fun getConnectivityManager(): ConnectivityManager
}
