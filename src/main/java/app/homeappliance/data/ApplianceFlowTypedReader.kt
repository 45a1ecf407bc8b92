package app.homeappliance.data

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Interface for observing and getting a value from a Home Appliance using Flow.
 *
 * Flow is a Kotlin Coroutines feature that allows for reactive streams of data. It is similar
 * to Observable in RxJava but is designed to work with coroutines and provides more idiomatic
 * Kotlin APIs.
 */
interface ApplianceFlowTypedReader {
    /**
     * Observes changes to a value of a specific type for a given key and device.
     *
     * @param T The type of the value to observe.
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @param classType The type of the value to observe.
     * @return A [Flow] that emits values of the specified type whenever changes occur.
     */
    fun <T : Any> observe(homeApplianceId: String, key: String, classType: KClass<T>): Flow<T>

    /**
     * Retrieves the current value of a specific type for a given key and device.
     *
     * @param T The type of the value to retrieve.
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter whose value to retrieve.
     * @param classType The type of the value to retrieve.
     * @return The value of the specified type, or null if the value is not available.
     */
    fun <T : Any> get(homeApplianceId: String, key: String, classType: KClass<T>): T?
}
