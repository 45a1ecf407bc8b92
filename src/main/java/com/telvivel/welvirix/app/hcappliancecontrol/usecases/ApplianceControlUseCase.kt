/*
 * Declares how a list of appliance features is turned into a stream of control models.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import rx.Observable

interface ApplianceControlUseCase {

    /**
     * Callers that leave out changeValueMode get ChangeValueMode.SYNCHRONOUS. Each emission is a
     * whole list, and the wildcard type lets models with different value types share that list.
     */
    fun execute(
        elements: List<ApplianceFeature>,
        changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
    ): Observable<List<ApplianceControlModel<*>>>
}
