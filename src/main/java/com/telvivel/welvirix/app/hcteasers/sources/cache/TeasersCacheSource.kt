/*
 * Declares a teaser cache holding a flat list and a string-keyed map of lists, each read as a Flow
 * and written or cleared through suspend calls.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache

import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import kotlinx.coroutines.flow.Flow

interface TeasersCacheSource {
    fun getTeasers(): Flow<List<DTeaser>>

    fun getOrderedTeasers(): Flow<Map<String, List<DTeaser>>>

    suspend fun clearTeasers()

    suspend fun setOrderedTeasers(orderedTeasers: Map<String, List<DTeaser>>)

    suspend fun clearOrderedTeasers()

    suspend fun setTeasers(teasers: List<DTeaser>)
}
