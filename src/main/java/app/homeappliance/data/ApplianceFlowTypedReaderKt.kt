package app.homeappliance.data

import kotlinx.coroutines.flow.Flow

/**
 * Gets the current value of a specific type for a given key and device.
 *
 * This is an extension function that simplifies using the interface method with Kotlin generics.
 *
 * @param T The type of the value to retrieve.
 * @param homeApplianceId The ID of the Home Appliance.
 * @param key The key of the parameter whose value to retrieve.
 * @return The value of the specified type, or null if the value is not available.
 */
inline fun <reified T : Any> ApplianceFlowTypedReader.get(homeApplianceId: String, key: String): T? {
    // This takes two arguments, so it does not clash with the three-argument member. T is fixed at
    // each call site, so get<Int>(id, key) passes Int::class.
    return this.get(homeApplianceId, key, T::class)
}

/**
 * Observes changes to a value of a specific type for a given key and device.
 *
 * This is an extension function that simplifies using the interface method with Kotlin generics.
 *
 * @param T The type of the value to observe.
 * @param homeApplianceId The ID of the Home Appliance.
 * @param key The key of the parameter to observe.
 * @return A [Flow] that emits values of the specified type whenever changes occur.
 */
inline fun <reified T : Any> ApplianceFlowTypedReader.observe(homeApplianceId: String, key: String): Flow<T> {
    // This uses the same reified pattern. Here observe<Int>(id, key) returns the member's
    // Flow<Int> unchanged.
    return this.observe(homeApplianceId, key, T::class)
}
