package app.homeappliance.data

import com.telvivel.welvirix.core.homeappliance.api.data.RequiredAccessType
import kotlinx.coroutines.flow.Flow

/**
 * This interface is responsible for checking if the app has the required access rights
 * to perform certain operations on an appliance.
 */
interface RequiredAccessChecker {
    /**
     * Observes the required access state of a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @param accessType The specific required access type to check.
     * @return A [Flow] that emits a Boolean value whenever changes occur.
     */
    fun observeAccess(homeApplianceId: String, key: String, accessType: RequiredAccessType): Flow<Boolean>

    /**
     * Checks if we have the specified required access for a certain key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to check.
     * @param accessType The specific required access type to check.
     * @return True if we have the specified required access to the key, false otherwise.
     */
    fun hasAccess(homeApplianceId: String, key: String, accessType: RequiredAccessType): Boolean
}
