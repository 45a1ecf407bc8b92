/*
 * Contract for turning one property feature of an appliance into a control-state flow; it may
 * return no flow (null), and the flow may emit null.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

import app.controls.ValueControlState
import feature.PropertyFeature
import kotlinx.coroutines.flow.Flow

internal fun interface CreateControlStateForPropertyFeatureUC {
    fun createControlState(haId: String, feature: PropertyFeature): Flow<ValueControlState<*>?>?
}
