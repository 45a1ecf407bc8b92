/*
 * Declares a single flow of Unit events for observing sync signals.
 */
package app.refresh

import kotlinx.coroutines.flow.Flow

interface SyncSignal {
    fun observeSync(): Flow<Unit>
}
