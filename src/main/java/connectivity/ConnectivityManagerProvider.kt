/*
 * Exposes the repository's ConnectivityManager through the ConnectivityManagerSource interface by
 * delegating the call directly. The class is marked deprecated.
 */
package connectivity

import android.net.ConnectivityManager
import connectivity.repository.ConnectivityRepository
import connectivity.source.ConnectivityManagerSource

@Deprecated("Should not be used anymore it will be removed in near future")
class ConnectivityManagerProvider(private val repo: ConnectivityRepository): ConnectivityManagerSource {
    override fun getConnectivityManager(): ConnectivityManager {
        return repo.getConnectivityManager()
    }
}
