/*
 * Contract that maps an appliance id and a list of features to one flow of their current control
 * states.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

import app.controls.ControlState
import feature.Feature
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
internal fun interface GetControlStatesForFeaturesUC {
    fun getControlStatesForFeatures(haId: String, features: List<Feature>): Flow<List<ControlState>>
}
