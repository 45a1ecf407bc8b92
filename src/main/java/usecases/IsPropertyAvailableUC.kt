package usecases

import kotlinx.coroutines.flow.Flow

/**
 * Whether an appliance's property is available; false while it is unknown.
 */
interface IsPropertyAvailableUC {
    fun executeRx(homeApplianceId: String, key: String): Flow<Boolean>

    fun execute(homeApplianceId: String, key: String): Boolean
}
