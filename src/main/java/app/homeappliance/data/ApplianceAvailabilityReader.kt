package app.homeappliance.data

import kotlinx.coroutines.flow.Flow

/**
 * Interface for observing and getting availability values from an appliance.
 */
interface ApplianceAvailabilityReader {
    /**
     * Observes the availability of a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return A [Flow] that emits Boolean values whenever changes occur.
     */
    fun observeAvailability(homeApplianceId: String, key: String): Flow<Boolean>

    /**
     * Gets the current availability for a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return The current values as a Boolean.
     */
    fun getAvailability(homeApplianceId: String, key: String): Boolean
}
