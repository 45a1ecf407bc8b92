package preset.list

import kotlinx.coroutines.flow.Flow

/**
 * Repository for observing list writability states.
 */
interface ListWritabilityRepository {
    /**
     * Observes writability for a list of options.
     * Returns true if any of the options are writable.
     *
     * @param haId The appliance ID
     * @param keys List of setting keys to check for writability
     * @return Flow<Boolean> that emits true if any option is writable
     */
    fun observeWritable(haId: String, keys: List<String>): Flow<Boolean>
}
