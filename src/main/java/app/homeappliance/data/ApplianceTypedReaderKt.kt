package app.homeappliance.data

import kotlinx.coroutines.flow.Flow

/**
 * Gets the current value of a specific type for a given key and device.
 *
 * This is an extension function that simplifies using the interface method with Kotlin generics.
 *
 * @param T The type of the value to retrieve.
 * @param haId The ID of the Home Appliance.
 * @param key The key of the parameter to retrieve.
 * @return The current value of type [T], or null if type is not correct.
 */
inline fun <reified T : Any> ApplianceTypedReader.get(haId: String, key: String): T? {
    // This passes T::class, so get<Boolean>(haId, key) reads with Boolean::class. The extension
    // ApplianceFlowTypedReader.get shares this name, and the receiver type selects between them.
    return this.get(haId, key, T::class)
}

/**
 * Observes changes to a value of a specific type for a given key and device.
 *
 * This is an extension function that simplifies using the interface method with Kotlin generics.
 *
 * @param T The type of the value to observe.
 * @param haId The ID of the Home Appliance.
 * @param key The key of the parameter to observe.
 * @return A [Flow] that emits values of the specified type whenever changes occur.
 * If the type is wrong, it will return null.
 */
inline fun <reified T : Any> ApplianceTypedReader.observeFlow(haId: String, key: String): Flow<T?> {
    // This needs a name distinct from observe because Kotlin cannot overload on return type alone.
    // Both take identical arguments.
    return this.observeFlow(haId, key, T::class)
}

/**
 * Observes changes to a value of a specific type for a given key and device.
 *
 * This is an extension function that simplifies using the interface method with Kotlin generics.
 *
 * @param T The type of the value to observe.
 * @param haId The ID of the Home Appliance.
 * @param key The key of the parameter to observe.
 * @return An [rx.Observable] that emits values of the specified type whenever changes occur.
 * If the type is wrong, it will return null.
 */
inline fun <reified T : Any> ApplianceTypedReader.observe(haId: String, key: String): rx.Observable<T?> {
    // This returns the rx.Observable variant, which has the same arguments as observeFlow and
    // differs only in stream type.
    return this.observe(haId, key, T::class)
}
