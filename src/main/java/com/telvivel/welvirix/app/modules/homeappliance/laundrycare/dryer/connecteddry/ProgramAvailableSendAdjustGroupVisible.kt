/*
 * True only when the state is CONNECTED_DRY_STATE_PROGRAM_AVAILABLE and the program check equals
 * DONE; a null check, any other check or any other state gives false.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

internal object ProgramAvailableSendAdjustGroupVisible :
    Function2<ConnectedDryState, ConnectedDryProgramCheck?, Boolean>
{
  override fun invoke(connectedDryState: ConnectedDryState, programCheck: ConnectedDryProgramCheck?): Boolean =
      ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE == connectedDryState
          && ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_DONE == programCheck
}
