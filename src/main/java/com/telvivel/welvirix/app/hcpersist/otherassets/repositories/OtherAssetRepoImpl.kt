/*
 * Wraps an OtherAssetSource and applies the same appliance filter to the blocking list and to
 * every list the stream emits.
 */
package com.telvivel.welvirix.app.hcpersist.otherassets.repositories

import app.otherasset.OtherAsset
import com.telvivel.welvirix.app.hcpersist.otherassets.sources.OtherAssetSource
import rx.Observable

internal class OtherAssetRepoImpl(
    private val otherAssetSource: OtherAssetSource,
) : OtherAssetRepo {

    override fun getAll(haId: String?): List<OtherAsset> =
            otherAssetSource.getAll().filterByHaId(haId)

    override fun getAllRx(haId: String?): Observable<List<OtherAsset>> =
            otherAssetSource.getAllRx().map { assets ->
                assets.filterByHaId(haId)
            }

    /**
     * A null haId returns the list unchanged. Otherwise only assets whose homeApplianceIdOrNull
     * equals haId are kept, so assets with no id are dropped.
     */
    private fun List<OtherAsset>.filterByHaId(haId: String?) = when (haId) {
        null -> this
        else -> this.filter { haId == it.homeApplianceIdOrNull }
    }
}
