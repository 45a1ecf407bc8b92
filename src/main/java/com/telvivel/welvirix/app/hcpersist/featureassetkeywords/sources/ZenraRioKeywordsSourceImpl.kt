package com.telvivel.welvirix.app.hcpersist.featureassetkeywords.sources

import app.events.Event2
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import rx.Observable

class ZenraRioKeywordsSourceImpl(private val accountSource: AccountSource) : ZenraRioKeywordsSource {

    override fun getRx(homeApplianceId: String, key: String): Observable<List<String>> {
        // An unknown appliance (null here), an empty asset list, or no asset whose assetType
        // equals key all end in the Observable.just(null) branches below.
        with (accountSource.getApplianceRx(homeApplianceId).switchMap {
            it?.let {
                with (it.getTalsaLiaObservable().switchMap { assets ->
                    if (!assets.isNullOrEmpty()) {
                        // If several assets share the same assetType, only the first one in list
                        // order is used.
                        with (assets.firstOrNull { asset ->
                            asset.assetType == key
                        }?.let { asset ->
                            // Emit the current asset first, then again on every change
                            with (asset.getChangeSubject().observable.startWith(Event2.of(asset, asset))) {
                                map {
                                    // The keys keep the order of zenraRioKeywordList.
                                    it.value.keywords.map { keyword -> keyword.keywordKey }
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
            return this as Observable<List<String>>
        }
    }
    override fun get(homeApplianceId: String, key: String): List<String>? {
        return with(accountSource.getApplianceById(homeApplianceId)) {
            return with(this?.getTalsaLia()?.firstOrNull {
                it.assetType == key
            }) {
                // Null when the appliance is unknown, no asset matches key, or the matching asset
                // has no keyword list.
                return this?.keywords?.let { it.map { it.keywordKey } }
            }
        }
    }
}
