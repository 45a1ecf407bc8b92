package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import rx.Observable

/**
 * Provides use case for enquiring whether Home Appliance's Selected Program is writable.
 */
interface SelectedProgramWritableUC {
    /**
     * Observe whether the Selected Program property of the given Home Appliance is writable.
     *
     * @param homeApplianceId Home Appliance identifier
     *
     * @return Observable boolean indicating property writability
     */
    fun isSelectedProgramWritable(homeApplianceId: String): Observable<Boolean>
}
