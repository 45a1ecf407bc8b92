package app.homeappliance.data

import homeappliance.model.EnumValueDescription
import rx.Observable

/**
 * Interface for observing and getting the value description from an Home Appliance.
 */
interface ApplianceDescriptionReader {
    /**
     * Observes an enum value description for a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return An [Observable] that emits [EnumValueDescription] whenever changes occur.
     */
    fun observeDescription(homeApplianceId: String, key: String): Observable<EnumValueDescription>

    /**
     * Gets the current value description for a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter whose ValueDescription to retrieve.
     * @return The current [EnumValueDescription], or null if the value description is not available.
     */
    fun getDescription(
        homeApplianceId: String,
        key: String
    ): EnumValueDescription?
}
