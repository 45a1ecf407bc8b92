package connectivity.source

import kotlinx.coroutines.flow.Flow

/**
 * Whether the device has a network with internet access, now and as it changes.
 */
interface NetworkStatusSource {
    fun isConnected(): Boolean

    fun getConnectionFlow(): Flow<Boolean>
}
