package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases

import app.dalnomex.repository.DalnoMexDataRepository
import drareria.DrareriaDaysState
import rx.Observable

class ResetDalnoMexDrareriaStateUCImpl(
    private val dalnoMexDrareriaStateRepo: DalnoMexDataRepository,
    private val interceptDalnoMexDrareriaStateFetchingUC: InterceptDalnoMexDrareriaStateFetchingUC
) : ResetDalnoMexDrareriaStateUC {

    /**
     * Uses the same error replacement and interception as the fetch use case, but reads from
     * observeDalnoMexData instead of fetchDalnoMexData.
     */
    override fun executeRx(haId: String): Observable<DrareriaDaysState> {
        return dalnoMexDrareriaStateRepo.observeDalnoMexData(haId)
            .onErrorReturn { DrareriaDaysState.Unavailable() }
            .run {
                interceptDalnoMexDrareriaStateFetchingUC.intercept(haId, this)
            }
    }
}
