/*
 * Reads an appliance's compartment container size, either as a single current value or as a stream
 * of updates.
 */
package com.telvivel.welvirix.app.hccompartments.usecases

import com.telvivel.welvirix.app.hccompartments.model.CompartmentContainer
import rx.Observable

interface GetApplianceCompartmentContainerUC {
    fun getSize(haId: String): CompartmentContainer?

    fun executeRx(haId: String): Observable<CompartmentContainer?>
}
