package app.homeappliance

import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionType
import kotlinx.coroutines.flow.Flow

/**
 * Provides access to the connection type of a home appliance.
 *
 * This interface exposes both a synchronous getter and a reactive flow to access the
 * connection type of an appliance.
 */
interface ConnectionTypeProvider {
    /**
     * Returns the connection type for the given appliance ID.
     *
     * @param haId The unique identifier of the home appliance
     * @return The [ConnectionType] of the appliance, or null
     */
    fun getConnectionType(haId: String): ConnectionType?

    /**
     * Returns a flow that emits the connection type of the appliance.
     *
     * @param haId The unique identifier of the home appliance
     * @return A [Flow] emitting the [ConnectionType] of the appliance
     */
    fun observeConnectionType(haId: String): Flow<ConnectionType>
}
