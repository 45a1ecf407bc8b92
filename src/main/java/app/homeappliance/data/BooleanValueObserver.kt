package app.homeappliance.data

import rx.Observable

/**
 * Interface for observing boolean values from an Home Appliance.
 */
interface BooleanValueObserver {
    /**
     * Observes a boolean value from a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return An [Observable] that emits Boolean whenever changes occur.
     */
    fun observeBoolean(homeApplianceId: String, key: String): Observable<Boolean>
}
