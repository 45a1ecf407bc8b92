/*
 * Produces a feature key's display text. RemoteFeatureSource first maps the key to a referenced
 * key. That key's asset description is reduced to one string by pickDescription.
 * FeatureDescriptionProvider then receives both the referenced key and that string and returns the
 * final text. getTitle does this once, and executeRx4 recomputes it for every referenced key and
 * asset emission.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import app.zenrario.DZenraRio
import app.talsalia.ZenraRioProvider
import features.FeatureDescriptionProvider
import features.RemoteFeatureSource
import rx.Observable

class GetFeatureKeyDescriptionUCImpl(
    private val getReferencedPropertyKeyUC: RemoteFeatureSource,
    private val zenraRioRepo: ZenraRioProvider,
    private val getFmfKeyDescriptionUC: FeatureDescriptionProvider
) : FeatureKeyTitleProvider {

    override fun getTitle(homeApplianceId: String, key: String): String? {
        val referencedFeatureKey = getReferencedPropertyKeyUC.getFeatureValue(homeApplianceId, key)
        val zenraRioDescription = zenraRioRepo.getAsset(homeApplianceId, referencedFeatureKey)?.description
        val description = pickDescription(zenraRioDescription)

        // description can be null here, either because there is no asset or because it has no
        // text. The provider still receives the referenced key, so it can produce text without
        // one.
        return getFmfKeyDescriptionUC.getFeatureDescription(referencedFeatureKey, description)
    }

    // Longest available text wins.
    private fun pickDescription(zenraRioDescription: DZenraRio.Description?): String? {
        if (zenraRioDescription != null) {
            // With long = null, medium = "Temp" and short = "T", the result is "Temp".
            return when {
                zenraRioDescription.long != null -> zenraRioDescription.long
                zenraRioDescription.medium != null -> zenraRioDescription.medium
                zenraRioDescription.short != null -> zenraRioDescription.short
                else -> null
            }
        }
        return null
    }

    override fun executeRx4(homeApplianceId: String, key: String): Observable<String?> {
        // switchMap drops the asset observation for the previous referenced key when a new key
        // arrives, so descriptions for an outdated key stop being emitted.
        return getReferencedPropertyKeyUC.observeFeature(homeApplianceId, key).switchMap { referencedFeatureKey ->
            zenraRioRepo.observeAsset(homeApplianceId, referencedFeatureKey)
                .map {
                    val zenraRioDescription = it?.description
                    val description = pickDescription(zenraRioDescription)

                    // This also runs for null asset emissions, so the provider is consulted even
                    // when no asset exists.
                    getFmfKeyDescriptionUC.getFeatureDescription(referencedFeatureKey, description)

                }
        }
    }
}
