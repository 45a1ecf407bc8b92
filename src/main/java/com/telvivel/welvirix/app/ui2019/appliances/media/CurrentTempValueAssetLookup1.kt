/*
 * Observes the appliance's Double value under key via the typed reader, emitting a lone null for a
 * null id so the caller always receives an observable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import rx.Observable

class CurrentTempValueAssetLookup1(val impl: ImageMediaVMImpl, val key: String): (String?) -> Observable<out Double?>?  {
    override fun invoke(haId: String?): Observable<out Double?>? =
        if (haId == null) Observable.just<Double?>(null)
        else impl.applianceTypedReader.observe(haId, key, Double::class)
}
