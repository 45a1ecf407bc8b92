package connectivity.repository

import android.net.ConnectivityManager
import kotlinx.coroutines.flow.Flow

/**
 * The device's connectivity as the app sees it: internet access, and whether it goes over mobile
 * data rather than Wi-Fi.
 */
interface ConnectivityRepository {
    fun isConnected(): Boolean

    fun getConnectionFlow(): Flow<Boolean>

    fun isMobileDataEnabled(): Boolean

    fun getMobileDataFlow(): Flow<Boolean>

    fun getConnectivityManager(): ConnectivityManager
}
