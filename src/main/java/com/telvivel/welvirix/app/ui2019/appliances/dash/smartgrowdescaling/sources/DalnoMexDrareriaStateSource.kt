package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.sources

import drareria.DrareriaDaysState

/**
 * Both methods emit the drareria state for the appliance identified by haId.
 */
interface DalnoMexDrareriaStateSource {
    fun getDalnoMexDrareriaState(haId: String): rx.Observable<DrareriaDaysState>
    fun resetDalnoMexDrareriaState(haId: String): rx.Observable<DrareriaDaysState>
}
