package app.homeappliance.data

import com.telvivel.welvirix.core.homeappliance.api.data.PropertyKind
import rx.Observable

/**
 * Interface for observing and getting the property kind from an Home Appliance.
 */
interface PropertyKindReader {
    /**
     * Observes a [PropertyKind] for a specific key and device.
     *
     * @param haId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return An [Observable] that emits [PropertyKind] whenever the property kind changes.
     */
    fun observePropertyKind(haId: String, key: String): Observable<PropertyKind>

    /**
     * Gets the current property kind for a specific key and device.
     *
     * @param haId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return The current [PropertyKind], or null if the property kind is not available.
     */
    fun getPropertyKind(haId: String, key: String): PropertyKind?
}
