/*
 * Adapts two Realm-backed stores to the domain teaser cache by converting between cache and domain
 * models on every read and write. The flat list lives in teasersRealmApi and the keyed map in
 * orderedTeasersRealmApi, so clearing one leaves the other intact.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache

import app.teaser.mapping2.toCacheTeaserMap
import app.teaser.mapping2.toCacheTeasers
import app.teaser.mapping2.toDomainTeaserMap
import app.teaser.mapping2.toDomainTeasers
import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TeasersCacheSourceImpl(
    private val teasersRealmApi: TeasersRealmApi,
    private val orderedTeasersRealmApi: OrderedTeasersRealmApi
) : TeasersCacheSource {

    /**
     * Mapping runs on each store emission, so subscribers get a newly converted list per change.
     */
    override fun getTeasers(): Flow<List<DTeaser>> = teasersRealmApi
        .getTeasers()
        .map { it.toDomainTeasers() }

    override fun getOrderedTeasers(): Flow<Map<String, List<DTeaser>>> = orderedTeasersRealmApi
        .getOrderedTeasers()
        .map { it.toDomainTeaserMap() }

    override suspend fun clearTeasers() {
        teasersRealmApi.deleteTeasers()
    }

    override suspend fun setOrderedTeasers(orderedTeasers: Map<String, List<DTeaser>>) {
        orderedTeasersRealmApi.setOrderedTeasers(orderedTeasers.toCacheTeaserMap())
    }

    override suspend fun clearOrderedTeasers() {
        orderedTeasersRealmApi.deleteOrderedTeasers()
    }

    override suspend fun setTeasers(teasers: List<DTeaser>) {
        teasersRealmApi.setTeasers(teasers.toCacheTeasers())
    }

}
