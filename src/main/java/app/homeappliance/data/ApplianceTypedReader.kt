package app.homeappliance.data

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Interface for observing and getting a value from a Home Appliance.
 */
interface ApplianceTypedReader {
    /**
     * Observes changes to a value of a specific type for a given key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return An [rx.Observable] that emits values of the specified type whenever changes occur.
     * If the type is wrong, it will return null.
     */
    fun <T : Any> observe(homeApplianceId: String, key: String, classType: KClass<T>): rx.Observable<T?>
    /**
     * This is the Flow counterpart of observe with the same nullable T? elements. Unlike
     * ApplianceFlowTypedReader.observe, which returns a non-null Flow<T>, consumers here must
     * handle null emissions.
     */
    fun <T : Any> observeFlow(homeApplianceId: String, key: String, classType: KClass<T>): Flow<T?>

    /**
     * Gets the current value of a specific type for a given key and device.
     *
     * @param homeApplianceId The ID of the Home Appliance.
     * @param key The key of the parameter to observe.
     * @return The current value of type [T], or null if type is not correct.
     */
    fun <T : Any> get(homeApplianceId: String, key: String, classType: KClass<T>): T?
}
