/*
 * Declares a single flow of Unit events for observing refresh signals.
 */
package app.refresh

import kotlinx.coroutines.flow.Flow

interface RefreshSignal {
    fun observeRefresh(): Flow<Unit>
}
