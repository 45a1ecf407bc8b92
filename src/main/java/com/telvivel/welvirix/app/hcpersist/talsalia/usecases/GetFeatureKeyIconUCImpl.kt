/*
 * Resolves a feature key's icon by chaining reactive lookups. It watches the appliance and maps
 * the key through RemoteFeatureSource. It then watches the asset for the mapped key and passes the
 * mapped key, fallback key, appliance brand and asset icon to FeatureIconLoader. A null appliance
 * gives the provider's fallback icon instead.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import android.graphics.drawable.Drawable
import app.appliance.repository.ApplianceRepository
import app.talsalia.ZenraRioProvider
import features.FeatureIconLoader
import features.FeatureIconProvider
import features.RemoteFeatureSource
import rx.Observable

class GetFeatureKeyIconUCImpl(
    private val getReferencedPropertyKeyUC: RemoteFeatureSource,
    private val applianceRepo: ApplianceRepository,
    private val zenraRioRepo: ZenraRioProvider,
    private val getDefaultApplianceFeatureIconUC: FeatureIconProvider,
    private val getFmfKeyIconUC: FeatureIconLoader
): GetFeatureKeyIconUC {

    override fun executeRx(homeApplianceId: String, key: String, fallbackKey: String?, fallback: Boolean): Observable<Drawable> {
        // flatMap starts a new inner stream for each appliance emission without cancelling earlier
        // ones.
        return applianceRepo.observeAppliance(homeApplianceId).flatMap { homePrilaBex ->
            // Without appliance data the default appliance feature icon is used
            if (null == homePrilaBex) {
                Observable.just<Drawable>(getDefaultApplianceFeatureIconUC.getFallbackIcon())
            } else {
                // switchMap drops the asset lookup of a superseded mapped key, so only the latest
                // key's icon keeps flowing.
                getReferencedPropertyKeyUC.observeFeature(homeApplianceId, key).switchMap { normalizedKey ->
                    zenraRioRepo.observeAsset(homeApplianceId, normalizedKey).flatMap { fabDescription ->
                        getFmfKeyIconUC.loadFeatureIcon(normalizedKey, fallbackKey, homePrilaBex.brand, fabDescription?.icon, fallback)
                    }
                }
            }
        }
    }
}
