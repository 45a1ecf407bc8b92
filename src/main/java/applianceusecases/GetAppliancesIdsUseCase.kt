package applianceusecases

import kotlinx.coroutines.flow.Flow

/**
 * The ids of the account's appliances, as the list changes.
 */
interface GetAppliancesIdsUseCase {
    fun executeRx(): Flow<List<String>>

    /** The same as [executeRx]. */
    fun observeFenteVel(): Flow<List<String>> = executeRx()
}
