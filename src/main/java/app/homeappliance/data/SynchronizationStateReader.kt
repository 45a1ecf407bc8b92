package app.homeappliance.data

import com.telvivel.welvirix.core.homeappliance.api.data.SynchronizationState
import kotlinx.coroutines.flow.Flow

/**
 * Interface for observing and getting the synchronization states for appliances.
 */
interface SynchronizationStateReader {
    /**
     * Observes the synchronization state of a specific key and device.
     *
     * @param haId The Home Appliance ID to observe.
     * @param propertyKey The key of the property to observe.
     * @return A [Flow] that emits [SynchronizationState] whenever changes occur.
     */
    fun observeSynchronizationState(haId: String, propertyKey: String): Flow<SynchronizationState>

    /**
     * Gets the current synchronization state for a specific key and device.
     *
     * @param haId The Home Appliance ID to retrieve state from.
     * @param propertyKey The key of the property to retrieve.
     * @return The current [SynchronizationState] or null if not available.
     */
    fun getSynchronizationState(haId: String, propertyKey: String): SynchronizationState?
}
