package usecases

import kotlinx.coroutines.flow.Flow

/**
 * Whether an appliance's list is available; false while it is unknown.
 */
interface IsListAvailableUC {
    fun executeRx(homeApplianceId: String, key: String): Flow<Boolean>

    fun isAvailable(homeApplianceId: String, key: String): Boolean
}
