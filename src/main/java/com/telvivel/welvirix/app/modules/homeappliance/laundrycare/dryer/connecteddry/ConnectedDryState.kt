package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

/**
 * The connected-dry state of a dryer, as its status key maps to it (see stateByStatusKey), or
 * ERROR when the controller is unreachable or the key is unknown.
 */
enum class ConnectedDryState
{
  CONNECTED_DRY_STATE_UNBOUND,
  CONNECTED_DRY_STATE_BOUND_NO_DATA,
  CONNECTED_DRY_STATE_WASHER_PROGRAM_ACTIVE,
  CONNECTED_DRY_STATE_CALCULATING,
  CONNECTED_DRY_STATE_PROGRAM_AVAILABLE,
  CONNECTED_DRY_STATE_PROGRAM_NOT_FOUND,
  CONNECTED_DRY_STATE_DISCONNECTED,
  CONNECTED_DRY_STATE_ERROR
}
