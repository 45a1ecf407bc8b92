package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases

import drareria.DrareriaDaysState
import rx.Observable

/**
 * Returns the drareria state stream for haId after a reset request.
 */
interface ResetDalnoMexDrareriaStateUC {
    fun executeRx(haId: String): Observable<DrareriaDaysState>
}
