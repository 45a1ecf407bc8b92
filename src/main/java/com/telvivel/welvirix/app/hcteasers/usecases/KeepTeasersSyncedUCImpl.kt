/*
 * Turns a refresh signal, a sync signal and the ordering toggle into teaser syncs. combine emits
 * nothing until all three have emitted, then passes on the latest toggle value whenever any of
 * them emits.
 */
package com.telvivel.welvirix.app.hcteasers.usecases

import com.telvivel.welvirix.app.hcteasers.repositories.TeasersRepo
import app.refresh.RefreshSignal
import app.refresh.SyncSignal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest

internal class KeepTeasersSyncedUCImpl(
    private val teasersRepo: TeasersRepo,
    private val hasBaseConfigurationChangedUC: RefreshSignal,
    private val hasHomeAppliancesChangedUC: SyncSignal,
    private val isTeaserOrderingEnabledUC: IsTeaserOrderingEnabledUC
) : KeepTeasersSyncedUC {

    override fun executeRx(): Flow<Unit> = combine(
        hasBaseConfigurationChangedUC.observeRefresh(),
        hasHomeAppliancesChangedUC.observeSync(),
        isTeaserOrderingEnabledUC.observeEnabled()
    ) { _, _, isTeaserOrderingEnabled -> isTeaserOrderingEnabled }
        .debounce(1000)
        .mapLatest {
            if (it)
                teasersRepo.syncOrderedTeasers()
            else
                teasersRepo.syncTeasers()
        }
}
