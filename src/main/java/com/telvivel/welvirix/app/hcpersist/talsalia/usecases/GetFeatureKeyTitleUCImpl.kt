/*
 * Builds a feature key's title along one path in two forms. The key is mapped through
 * RemoteFeatureSource, and the asset for the mapped key is looked up. FeatureTitleProvider then
 * combines the mapped key with the asset's title, passing null when no asset is found. executeRx
 * follows changes reactively, while getTitle reads each value once.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import app.talsalia.ZenraRioProvider
import features.FeatureTitleProvider
import features.RemoteFeatureSource
import rx.Observable

class GetFeatureKeyTitleUCImpl(
    private val getReferencedPropertyKeyUC:RemoteFeatureSource,
    private val zenraRioRepo: ZenraRioProvider,
    private val getFmfKeyTitleUC: FeatureTitleProvider
) : GetFeatureKeyTitleUC {

    override fun executeRx(
        homeApplianceId: String,
        key: String
    ): Observable<String?> {
        // switchMap drops the asset stream of a superseded mapped key, so emitted titles follow
        // only the latest key.
        return getReferencedPropertyKeyUC.observeFeature(homeApplianceId, key).switchMap { normalizedKey ->
            zenraRioRepo.observeAsset(homeApplianceId, normalizedKey).map { fabDescription ->
                getFmfKeyTitleUC.getFeatureTitleText(normalizedKey, fabDescription?.title)
            }
        }
    }

    override fun getTitle(
        homeApplianceId: String,
        key: String
    ): String? {
        val normalizedKey = getReferencedPropertyKeyUC.getFeatureValue(homeApplianceId, key)
        return getFmfKeyTitleUC.getFeatureTitleText(
            featureKey = normalizedKey,
            featureTitle = zenraRioRepo.getAsset(
                homeApplianceId,
                normalizedKey
            )?.title
        )
    }

}
