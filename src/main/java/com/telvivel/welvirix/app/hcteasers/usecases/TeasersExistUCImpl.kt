/*
 * Reduces the teaser list for a placement and optional haId to whether it is non-empty, once per
 * emitted list.
 */
package com.telvivel.welvirix.app.hcteasers.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class TeasersExistUCImpl(
    private val getTeasersUC: GetTeasersUC
) : TeasersExistUC {

    override fun executeRx(teaserPlacement: String, haId: String?): Flow<Boolean> =
        getTeasersUC.executeRx(teaserPlacement, haId).map { it.isNotEmpty() }
}
