package programdata

import kotlinx.coroutines.flow.Flow

/**
 * Whether any program of the appliance has the option, so that it can be referenced locally.
 */
interface SupportsOptionReferencingUC {
    fun executeRx(haId: String, optionKey: String): Flow<Boolean>

    fun isOptionFlag(haId: String, optionKey: String): Boolean
}
