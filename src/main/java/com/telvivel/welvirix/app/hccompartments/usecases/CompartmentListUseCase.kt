package com.telvivel.welvirix.app.hccompartments.usecases

import com.telvivel.welvirix.app.hccompartments.model.Compartment

/**
 * Interface for usecases listing compartments.
 */
interface CompartmentListUseCase {
    /**
     * Observe all compartments for a specific device
     */
    fun observeCompartments(homeApplianceId: String): rx.Observable<List<Compartment>>
}
