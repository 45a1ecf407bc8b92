/*
 * Adapts the connectivity repository to NetworkStatusSource, passing both the one-time connection
 * check and the Boolean flow straight through.
 */
package connectivity

import connectivity.repository.ConnectivityRepository
import connectivity.source.NetworkStatusSource
import kotlinx.coroutines.flow.Flow

class NetworkStatusProvider(private val repo: ConnectivityRepository): NetworkStatusSource {
    override fun isConnected(): Boolean {
        return repo.isConnected()
    }

    override fun getConnectionFlow(): Flow<Boolean> {
        return repo.getConnectionFlow()
    }
}
