/*
 * Maps the operation status keys reported for connected drying to ConnectedDryState values, and
 * defines two Long constants exposed for tests. The map is read-only and built once at top level;
 * a lookup with a key it does not list returns null rather than any state.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

import androidx.annotation.VisibleForTesting

/**
 * A null status key is an explicit entry and yields the error state, but an unrecognised non-null
 * key yields null from stateByStatusKey[key], so callers must handle that case themselves.
 */
val stateByStatusKey = mapOf(
    "LaundryCare.Dryer.EnumType.ConnectedDry.OperationStatus.Unbound" to ConnectedDryState.CONNECTED_DRY_STATE_UNBOUND,
    "LaundryCare.Dryer.EnumType.ConnectedDry.OperationStatus.Bound" to ConnectedDryState.CONNECTED_DRY_STATE_BOUND_NO_DATA,
    "LaundryCare.Dryer.EnumType.ConnectedDry.OperationStatus.Washing" to ConnectedDryState.CONNECTED_DRY_STATE_WASHER_PROGRAM_ACTIVE,
    "LaundryCare.Dryer.EnumType.ConnectedDry.OperationStatus.Calculating" to ConnectedDryState.CONNECTED_DRY_STATE_CALCULATING,
    "LaundryCare.Dryer.EnumType.ConnectedDry.OperationStatus.ProgramAvailable" to ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE,
    "LaundryCare.Dryer.EnumType.ConnectedDry.OperationStatus.NoProgramFound" to ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_NOT_FOUND,
    "LaundryCare.Dryer.EnumType.ConnectedDry.OperationStatus.Disconnected" to ConnectedDryState.CONNECTED_DRY_STATE_DISCONNECTED,
    // statusKey 为 null 的默认 fallback
    null to ConnectedDryState.CONNECTED_DRY_STATE_ERROR
)

@VisibleForTesting
const val DEFAULT_INTERVAL : Long = 1
@VisibleForTesting
const val TIMEOUT_SECONDS : Long = 60
