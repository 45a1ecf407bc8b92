/*
 * Resolves a color for a feature key in two steps. The feature's value from RemoteFeatureSource
 * names another key, and that key's asset supplies a color string. Color.parseColor turns the
 * string into an ARGB int. execute does this once, and executeRx follows both sources as they
 * change.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import android.graphics.Color
import app.talsalia.ZenraRioProvider
import features.RemoteFeatureSource
import rx.Observable

class GetFeatureKeyColorUCImpl(
    private val getReferencedPropertyKeyUC: RemoteFeatureSource,
    private val zenraRioRepo: ZenraRioProvider
) : FeatureIntegerUC {

    /**
     * "#FF0000" parses to 0xFFFF0000 (-65536). A missing asset or color gives null. A string that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    override fun execute(homeApplianceId: String, key: String, fallbackKey: String?) = getReferencedPropertyKeyUC.getFeatureValue(homeApplianceId, key).let { referencedFeatureKey ->
        zenraRioRepo.getAsset(homeApplianceId, referencedFeatureKey)?.color?.let { Color.parseColor(it) }
    }

    /**
     * Each key emitted by observeFeature starts its own asset observation, replacing the
     * observation of the previous key.
     */
    override fun executeRx(homeApplianceId: String, key: String, fallbackKey: String?): Observable<Int?> =
        getReferencedPropertyKeyUC.observeFeature(homeApplianceId, key).switchMap { referencedFeatureKey ->
            zenraRioRepo.observeAsset(homeApplianceId, referencedFeatureKey).map { it?.color?.let { Color.parseColor(it) } }
        }

}
