/*
 * Takes the repository's appliance-filtered assets and narrows them further by key, so both
 * filters apply.
 */
package com.telvivel.welvirix.app.hcpersist.otherassets.usecases

import app.otherasset.OtherAsset
import com.telvivel.welvirix.app.hcpersist.otherassets.repositories.OtherAssetRepo
import rx.Observable

internal class GetOtherAssetsUCImpl(
    private val repo: OtherAssetRepo,
) : GetOtherAssetsUC {

    override fun executeRx(key: String?, haId: String?): Observable<List<OtherAsset>>
        =  repo.getAllRx(haId).map { it.filterByKey(key) }

    override fun execute(key: String?, haId: String?): List<OtherAsset>
            = repo.getAll(haId).filterByKey(key)

    /**
     * A null key skips this filter. Otherwise only assets whose keyOrNull equals key remain, so
     * key "a" drops assets with key "b" and assets with no key.
     */
    private fun List<OtherAsset>.filterByKey(key: String?) = when (key) {
        null -> this
        else -> this.filter { key == it.keyOrNull }
    }
}
