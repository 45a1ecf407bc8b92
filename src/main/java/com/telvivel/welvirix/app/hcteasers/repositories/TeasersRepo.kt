package com.telvivel.welvirix.app.hcteasers.repositories

import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import kotlinx.coroutines.flow.Flow

/**
 * The observe methods emit cache contents, and the sync methods fill that cache from the remote
 * source, so new data appears only after a sync.
 */
interface TeasersRepo {

    /**
     * Observe all teasers as they are stored in the cache.
     */
    fun observeTeasers(): Flow<List<DTeaser>>

    /**
     * Observe grouped teasers as they are stored in the cache.
     * The key of returned map is placement and value is list of teasers related to that placement.
     */
    fun observeGroupedTeasers(): Flow<Map<String, List<DTeaser>>>

    /**
     * Synchronize ordered teasers from the remote source and store them in the cache.
     */
    suspend fun syncOrderedTeasers()

    /**
     * Synchronize teasers (without ordering) from the remote source and store them in the cache.
     */
    suspend fun syncTeasers()

    /**
     * Delete all stored teasers and ordered teasers from the cache.
     */
    suspend fun deleteAll()

}
