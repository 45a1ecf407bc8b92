package app.homeappliance.data

import rx.Observable

/**
 * Interface for observing and getting list values from an Home Appliance.
 */
interface ListValueReader {
    /**
     * Observes a List value from a specific key and device.
     *
     * @param haId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return An [Observable] that emits a List value of any type whenever changes occur.
     */
    fun observeList(haId: String, key: String): Observable<List<Any>>

    /**
     * @param haId The ID of the Home Appliance.
     * @param key The key of the parameter to retrieve.
     * @return The current List value as a List<Any>.
     */
    fun getList(haId: String, key: String): List<Any>
}
