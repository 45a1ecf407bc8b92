package app.homeappliance.data

import kotlinx.coroutines.flow.Flow

/**
* Interface for observing and getting connection states for appliances.
*/
interface ApplianceConnectionReader {
    /**
     * Observes the connection state of a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return A [Flow] that emits Boolean values whenever changes occur.
     */
    fun observeConnection(homeApplianceId: String, key: String): Flow<Boolean>

    /**
     * Gets the current connection for a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return The current values as a Boolean.
     */
    fun getConnection(homeApplianceId: String, key: String): Boolean
}
