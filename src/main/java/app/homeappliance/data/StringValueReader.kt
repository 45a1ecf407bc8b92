package app.homeappliance.data

import rx.Observable

/**
 * Interface for observing and getting String value from an Home Appliance.
 */
interface StringValueReader {
    /**
     * Observes a String value from a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return An [Observable] that emits String whenever changes occur.
     */
    fun observeString(homeApplianceId: String, key: String): Observable<String>

    /**
     * Gets the current String value from a specific key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return A [String] value of current value.
     */
    fun getString(homeApplianceId: String, key: String): String
}
