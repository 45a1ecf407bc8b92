/*
 * Serves teasers from the cache source and fills that cache from the remote source. The observe
 * methods only return cache flows, while each sync method fetches remote data and passes it
 * through letRight to the matching cache setter.
 */
package com.telvivel.welvirix.app.hcteasers.repositories

import com.telvivel.welvirix.app.base.letRight
import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import com.telvivel.welvirix.app.hcteasers.sources.cache.TeasersCacheSource
import com.telvivel.welvirix.app.hcteasers.sources.remote.TeasersSource
import com.telvivel.welvirix.app.hcteasers.uimodels.getAllPlacements
import kotlinx.coroutines.flow.Flow

class TeasersRepoImpl constructor(
    private val teasersRemoteSource: TeasersSource,
    private val teasersCacheSource: TeasersCacheSource
) : TeasersRepo {

    override fun observeTeasers(): Flow<List<DTeaser>> {
        return teasersCacheSource.getTeasers()
    }

    override fun observeGroupedTeasers(): Flow<Map<String, List<DTeaser>>> {
        // The grouped map is read from the ordered-teasers store, not from the plain teasers that
        // observeTeasers returns.
        return teasersCacheSource.getOrderedTeasers()
    }

    override suspend fun syncOrderedTeasers() {
        // Requests ordered teasers for every placement that getAllPlacements returns; the cache is
        // written only inside the letRight block.
        teasersRemoteSource.getOrderedTeasers(getAllPlacements()).letRight {
            teasersCacheSource.setOrderedTeasers(it)
        }
    }

    override suspend fun syncTeasers() {
        teasersRemoteSource.getTeasers().letRight {
            teasersCacheSource.setTeasers(it)
        }
    }

    override suspend fun deleteAll() {
        // The two clears run in sequence, so if the first throws, ordered teasers stay cached.
        teasersCacheSource.clearTeasers()
        teasersCacheSource.clearOrderedTeasers()
    }

}
