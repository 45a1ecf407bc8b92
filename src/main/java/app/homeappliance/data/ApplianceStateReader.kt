package app.homeappliance.data

import kotlinx.coroutines.flow.Flow

/**
 * Interface for observing and getting state values from an Home Appliance.
 */
interface ApplianceStateReader {
    /**
     * Observes an state value for a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return An [Flow] that emits state value whenever changes occur.
     */
    fun observeState(homeApplianceId: String, key: String): Flow<Boolean>

    /**
     * Gets the current state value for a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter whose state value to retrieve.
     * @return The current state value.
     */
    fun getState(homeApplianceId: String, key: String): Boolean
}
