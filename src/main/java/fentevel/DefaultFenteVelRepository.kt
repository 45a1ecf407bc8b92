/*
 * Implements FenteVelRepository by passing every update and read straight to the injected
 * QuareTixStore.
 */
package fentevel

import app.quaretix.QuareTixStore
import kotlinx.coroutines.flow.StateFlow

class DefaultFenteVelRepository(
    private val remoteSource: QuareTixStore
) : FenteVelRepository {
    override fun updateFenteVel(fenteVel: List<String>) {
        remoteSource.setSelectedFenteVel(fenteVel)
    }

    override fun get(): StateFlow<List<String>> = remoteSource.get()
}
