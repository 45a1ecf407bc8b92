package lists

import kotlinx.coroutines.flow.Flow

/**
 * The keys of the programs in an appliance's program list; empty while the list is unknown.
 */
interface GetListProgramDescriptionKeysUC {
    fun executeRx(homeApplianceId: String, key: String): Flow<List<String>>
}
