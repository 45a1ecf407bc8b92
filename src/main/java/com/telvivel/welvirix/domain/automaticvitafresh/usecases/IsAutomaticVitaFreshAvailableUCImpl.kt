/*
 * Reports Automatic VitaFresh availability through the connection-source interface: the feature
 * toggle and a non-empty compartment list are observed as Boolean flows and combined with andAll.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import app.appliance2.ApplianceConnectionSource
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsAutomaticVitaFreshAvailableUCImpl(
    private val getAutomaticVitaFreshCompartmentsUC: GetAutomaticVitaFreshCompartmentsUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : ApplianceConnectionSource {

    /**
     * The compartment flow maps each list to true only when it has at least one entry.
     */
    override fun observeConnected(haId: String): Flow<Boolean> = andAll(
        isFeatureToggleEnabledUC.observeToggle(FeatureToggle.PRF_AUTOMATED_VITA_FRESH).asFlow(),
        getAutomaticVitaFreshCompartmentsUC.observeCompartments(haId).map { it.isNotEmpty() }
    )
}
