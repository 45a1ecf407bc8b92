package app.homeappliance.data

import homeappliance.model.NumericValueDescription
import rx.Observable
import kotlin.reflect.KClass

/**
 * Interface for observing numeric values from an Home Appliance.
 */
interface NumericValueReader {
    /**
     * Observes a numeric value from a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @param classType The type of the value to observe.
     * @return An [Observable] that emits a [NumericValueDescription] whenever changes occur.
     */
    fun <T : Number> observeNumericValue(
        homeApplianceId: String,
        key: String,
        classType: KClass<T>
    ): Observable<NumericValueDescription<T>>
}
