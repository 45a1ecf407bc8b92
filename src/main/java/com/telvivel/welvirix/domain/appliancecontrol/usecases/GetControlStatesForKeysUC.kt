/*
 * Contract that maps an appliance id and a list of feature keys to a flow of control states.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

import app.controls.ControlState
import kotlinx.coroutines.flow.Flow

internal fun interface GetControlStatesForKeysUC {
    fun getControlStatesForKeys(haId: String, fmfKeys: List<String>): Flow<List<ControlState>>
}
