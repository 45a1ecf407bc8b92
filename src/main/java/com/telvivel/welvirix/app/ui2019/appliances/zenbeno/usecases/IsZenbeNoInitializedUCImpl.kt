/*
 * Treats an appliance as initialized only when the feature is available and the stored flag is
 * true. The stream form follows the stored flag while the feature is available and emits false
 * otherwise.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import app.zenbeno.InitializationStateStore
import rx.Observable

class IsZenbeNoInitializedUCImpl(
    private val isZenbeNoAvailableUC: GetZenbeNoInitializationUC,
    private val zenbeNoInitializationStateRepo: InitializationStateStore
) : ZenbeNoInitializationReader {

    override fun isInitialized(haId: String): Boolean {
        // && short-circuits, so the stored flag is read only when the feature is available.
        return isZenbeNoAvailableUC.isInitialized(haId) && zenbeNoInitializationStateRepo.get(haId)
    }

    override fun observeInitialized(haId: String): Observable<Boolean> {
        // The final distinctUntilChanged collapses repeats. For example, a switch from unavailable
        // to available while the stored flag is false emits false only once.
        return isZenbeNoAvailableUC.observeInitialized(haId).switchMap { isAvailable ->
            if (isAvailable) {
                zenbeNoInitializationStateRepo.observeInitialized(haId)
            } else {
                Observable.just(false)
            }
        }.distinctUntilChanged()
    }
}
