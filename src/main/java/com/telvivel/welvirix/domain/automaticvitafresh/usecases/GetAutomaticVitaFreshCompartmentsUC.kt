package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.AutomaticVitaFreshCompartmentInfo
import kotlinx.coroutines.flow.Flow

/**
 * Returns the list of [AutomaticVitaFreshCompartmentInfo]
 * which will be used in terms of "Automatic VitaFresh" feature.
 */
interface GetAutomaticVitaFreshCompartmentsUC {
    /**
     * An empty list makes Automatic VitaFresh report as unavailable for the appliance.
     */
    fun observeCompartments(haId: String): Flow<List<AutomaticVitaFreshCompartmentInfo>>
}
