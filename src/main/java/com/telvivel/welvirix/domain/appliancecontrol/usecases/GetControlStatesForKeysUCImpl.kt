/*
 * Turns keys into features and then into control states by chaining the two injected use cases for
 * the same appliance id.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

import app.controls.ControlState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

internal class GetControlStatesForKeysUCImpl(
    private val getFeaturesForKeysUC: GetFeaturesForKeysUC,
    private val getControlStatesForFeaturesUC: GetControlStatesForFeaturesUC,
) : GetControlStatesForKeysUC {
    override fun getControlStatesForKeys(haId: String, fmfKeys: List<String>): Flow<List<ControlState>> {
        // flatMapLatest cancels the state flow built for the previous feature list when a new list
        // arrives, so only states for the latest features are emitted.
        return getFeaturesForKeysUC.getFeaturesForKeys(haId, fmfKeys)
            .flatMapLatest { features -> getControlStatesForFeaturesUC.getControlStatesForFeatures(haId, features) }
    }
}
