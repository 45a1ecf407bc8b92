/*
 * Implements those calls with the REST client and turns failures into plain values instead of
 * error signals.
 */
package com.telvivel.welvirix.app.ui2019.appliances.solnonor.sources

import com.telvivel.welvirix.app.utils.extensions.asObservable
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import rx.Observable

class SolnoNorRemoteSourceImpl(private val restClientProvider: RestClientProvider) : SolnoNorRemoteSource {
    override fun setBeanTankToEmpty(haId: String, tankPosition: Int): Observable<Boolean> {
        // Any successful response maps to true, and a failure emits false instead of an error.
        return restClientProvider.getRestClient().setBeanTankToEmpty(haId, tankPosition).asObservable().map { true }.onErrorReturn { false }
    }

    override fun getSelectedBeanName(haId: String, tankPosition: Int): Observable<String?> {
        // A failed request emits null, which callers cannot tell apart from a null name.
        return restClientProvider.getRestClient().getSelectedBeanName(haId, tankPosition).asObservable().onErrorReturn { null }
    }
}
