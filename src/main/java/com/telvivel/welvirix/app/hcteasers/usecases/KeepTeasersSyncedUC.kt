package com.telvivel.welvirix.app.hcteasers.usecases

import kotlinx.coroutines.flow.Flow

/**
 * keeps the teaser data up to date
 * by syncing whenever it finds a reason to sync
 */
interface KeepTeasersSyncedUC {
    /**
     * Syncing happens only while the returned flow is being collected.
     */
    fun executeRx(): Flow<Unit>
}
