package app.homeappliance.data

import rx.Observable

/**
 * Interface for observing and getting boolean values from an Home Appliance.
 */
interface BooleanValueReader {
    /**
     * Observes a boolean value from a specific key and device.
     *
     * @param haId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return An [Observable] that emits Boolean whenever changes occur.
     */
    fun observeBoolean(haId: String, key: String): Observable<Boolean>

    /**
     * Gets the current boolean value from a specific key and device.
     *
     * @param haId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return A Boolean value of current value.
     */
    fun getBoolean(haId: String, key: String): Boolean
}
