/*
 * Contract for observing the teaser list of a placement, optionally for one haId.
 */
package com.telvivel.welvirix.app.hcteasers.usecases

import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import kotlinx.coroutines.flow.Flow

interface GetTeasersUC {
    fun executeRx(teaserPlacement: String, haId: String? = null): Flow<List<DTeaser>>
}
