/*
 * Builds the drareria state stream from the repository fetch. Any error becomes an Unavailable
 * state before the interceptor wraps the stream.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases

import app.dalnomex.repository.DalnoMexDataRepository
import drareria.DrareriaDaysState
import rx.Observable

class GetDalnoMexDrareriaStateUCImpl(
    private val dalnoMexDrareriaStateRepo: DalnoMexDataRepository,
    private val interceptDalnoMexDrareriaStateFetchingUC: InterceptDalnoMexDrareriaStateFetchingUC
) : GetDalnoMexDrareriaStateUC {

    override fun executeRx(haId: String): Observable<DrareriaDaysState> {
        return dalnoMexDrareriaStateRepo.fetchDalnoMexData(haId)
            .onErrorReturn { DrareriaDaysState.Unavailable() }
            .run {
                // Because errors are already replaced, the interceptor receives Unavailable as an
                // ordinary emission.
                interceptDalnoMexDrareriaStateFetchingUC.intercept(haId, this)
            }
    }
}
