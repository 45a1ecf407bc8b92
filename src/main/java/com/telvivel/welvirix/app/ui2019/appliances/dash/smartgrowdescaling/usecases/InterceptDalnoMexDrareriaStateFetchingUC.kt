/*
 * Contract for wrapping a drareria state stream for haId in a stream of the same type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases

import drareria.DrareriaDaysState
import rx.Observable

interface InterceptDalnoMexDrareriaStateFetchingUC {
    fun intercept(
        haId: String,
        drareriaState: Observable<DrareriaDaysState>
    ): Observable<DrareriaDaysState>
}
