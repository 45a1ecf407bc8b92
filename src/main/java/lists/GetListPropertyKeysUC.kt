package lists

import kotlinx.coroutines.flow.Flow

/**
 * The keys of the properties in the list that the given property refers to; empty while unknown.
 */
interface GetListPropertyKeysUC {
    fun executeRx(homeApplianceId: String, key: String): Flow<List<String>>

    fun getPropertyKeys(homeApplianceId: String, key: String): List<String>
}
