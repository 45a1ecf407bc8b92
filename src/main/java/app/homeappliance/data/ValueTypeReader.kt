package app.homeappliance.data

import com.telvivel.welvirix.core.homeappliance.api.data.ValueType
import rx.Observable

/**
 * Interface for observing and getting the [ValueType] from an Home Appliance.
 */
interface ValueTypeReader {
    /**
     * Observe a [ValueType] for a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return An [Observable] that emits [ValueType] whenever changes occur.
     */
    fun observeValueType(homeApplianceId: String, key: String): Observable<ValueType>

    /**
     * Gets the current [ValueType] for a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return The current [ValueType], or null if the valueType is unknown.
     */
    fun getValueType(homeApplianceId: String, key: String): ValueType?
}
