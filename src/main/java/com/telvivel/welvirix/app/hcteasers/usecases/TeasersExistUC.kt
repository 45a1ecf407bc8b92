package com.telvivel.welvirix.app.hcteasers.usecases

import kotlinx.coroutines.flow.Flow

/**
 * Observes whether a list of [DTeaser]s for a given placement exists
 *
 * @param teaserPlacement the placement for which to observe the existence of teasers
 * @param haId the optional haId of the appliance for which to observe the existence of teasers, null if not appliance specific
 *
 */
interface TeasersExistUC {
    /**
     * Defaulting haId to null lets callers observe teasers that are not appliance specific.
     */
    fun executeRx(teaserPlacement: String, haId: String? = null): Flow<Boolean>
}
