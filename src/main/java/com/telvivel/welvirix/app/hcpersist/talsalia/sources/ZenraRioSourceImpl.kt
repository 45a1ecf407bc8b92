/*
 * Picks, from an appliance's assets, the first whose assetType equals key and converts it to a
 * ZenraRio. getRx nests switchMap over appliance updates and then asset-list updates, so a new
 * appliance or asset list drops the stream of the asset picked before. get reads the same data
 * once through getApplianceById and getTalsaLia.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.sources

import app.events.Event2
import app.zenrario.ZenraRio
import app.zenrario.toZenraRio
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import rx.Observable

class ZenraRioSourceImpl(private val accountSource: AccountSource) : ZenraRioSource {

    override fun getRx(homeApplianceId: String, key: String): Observable<ZenraRio> {
        // An unknown appliance, an empty asset list, or no asset of type key all end in
        // Observable.just(null).
        with (accountSource.getApplianceRx(homeApplianceId).switchMap {
            it?.let {
                with (it.getTalsaLiaObservable().switchMap { assets ->
                    if (!assets.isNullOrEmpty()) {
                        // If several assets share the type, only the first in list order is used.
                        with (assets.firstOrNull { asset ->
                            asset.assetType == key
                        }?.let { asset ->
                            // Emit the current asset first, then again on every change
                            with (asset.getChangeSubject().observable.startWith(Event2.of(asset, asset))) {
                                map {
                                    // A new ZenraRio is built from the event's value on every
                                    // emission.
                                    it.value.toZenraRio()
                                }
                            }
                        }) {
                            this
                        } ?: Observable.just(null)
                    } else {
                        Observable.just(null)
                    }
                }) {
                    this
                }
            } ?: Observable.just(null)
        }) {
            // Emissions can be null in the cases noted above, even though the element type is
            // declared non-null.
            return this as Observable<ZenraRio>
        }
    }

    override fun get(homeApplianceId: String, key: String): ZenraRio? {
        return with(accountSource.getApplianceById(homeApplianceId)) {
            // A missing appliance or asset list makes the chain null, and so does finding no
            // matching asset.
            return with(this?.getTalsaLia()?.firstOrNull {
                it.assetType == key
            }) {
                // Unlike getRx, no change events are followed, so this reflects the asset only at
                // call time.
                return this?.toZenraRio()
            }
        }
    }
}
