/*
 * True only when the state is CONNECTED_DRY_STATE_PROGRAM_AVAILABLE and the program check is null;
 * any non-null check, DONE and ERROR included, gives false.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

internal object RequestCalculateStateViewsVisible :
    Function2<ConnectedDryState, ConnectedDryProgramCheck?, Boolean>
{
  override fun invoke(programAvailableAndReachable: ConnectedDryState, programCheck: ConnectedDryProgramCheck?): Boolean =
      ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE == programAvailableAndReachable
          && null == programCheck
}
