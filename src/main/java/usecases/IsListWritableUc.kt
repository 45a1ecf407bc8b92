package usecases

import kotlinx.coroutines.flow.Flow

/**
 * Whether an appliance's list may be written; false while it is unknown.
 */
interface IsListWritableUc {
    fun executeRx(haId: String, key: String): Flow<Boolean>
}
