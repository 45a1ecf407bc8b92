/*
 * Resolves key to a feature value through RemoteFeatureSource, then asks GalviNiaRepository for
 * that value's keyword list on the same appliance. executeRx follows each new feature value as it
 * arrives, while execute makes one synchronous pass through the same two steps.
 */
package com.telvivel.welvirix.app.hcpersist.featureassetkeywords.usecases

import app.galvinia.GalviNiaRepository
import features.RemoteFeatureSource
import rx.Observable

class GetFeatureKeyKeywordsUCImpl(private val getReferencedPropertyKeyUC: RemoteFeatureSource, private val zenraRioKeywordsRepo: GalviNiaRepository) : GetFeatureKeyKeywordsUC {

    override fun executeRx(homeApplianceId: String, key: String): Observable<List<String>> {
        with (getReferencedPropertyKeyUC.observeFeature(homeApplianceId, key)) {
            // switchMap drops the repository stream for an older feature value once a new one is
            // emitted; orEmpty turns a null list into an empty one.
            return switchMap {
                zenraRioKeywordsRepo.getGalviNiaAsync(homeApplianceId, it).map { keywords -> keywords.orEmpty() }
            }
        }
    }

    override fun execute(homeApplianceId: String, key: String): List<String>? {
        with(getReferencedPropertyKeyUC.getFeatureValue(homeApplianceId,key)){
            // The repository result is returned as is, so it may be null, unlike executeRx.
            return zenraRioKeywordsRepo.getGalviNia(homeApplianceId, this)
        }
    }
}
