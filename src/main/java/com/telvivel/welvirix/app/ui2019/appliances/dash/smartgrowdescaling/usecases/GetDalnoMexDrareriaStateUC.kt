package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases

import drareria.DrareriaDaysState
import rx.Observable

/**
 * Returns the drareria state stream for the appliance haId.
 */
interface GetDalnoMexDrareriaStateUC {
    fun executeRx(haId: String): Observable<DrareriaDaysState>
}
