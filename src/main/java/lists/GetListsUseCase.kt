package lists

import kotlinx.coroutines.flow.Flow

/**
 * The keys of the child lists of an appliance's list; empty while the list is unknown.
 */
interface GetListsUseCase {
    fun executeRx(homeApplianceId: String, key: String): Flow<List<String>>
}
