/*
 * Checks, once or as a stream, whether an appliance has a compartment container.
 */
package com.telvivel.welvirix.app.hccompartments.usecases

import rx.Observable

interface ApplianceCompartmentAvailabilityUC {
    fun isAvailable(haId: String): Boolean

    fun observeAvailable(haId: String): Observable<Boolean>
}
