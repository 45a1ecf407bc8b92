/*
 * Yields null unless the state is CONNECTED_DRY_STATE_PROGRAM_AVAILABLE and a check other than
 * DONE or ERROR is present. In that case it returns true only for the TIME check and false for
 * every other remaining check.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

internal object ProgramAnalyzingTimeTextVisible :
    Function2<ConnectedDryState, ConnectedDryProgramCheck?, Boolean?>
{
  override fun invoke(connectedDryState: ConnectedDryState, programCheck: ConnectedDryProgramCheck?): Boolean? =
      if (ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE != connectedDryState
          || null == programCheck
          || ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_DONE == programCheck
          || ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_ERROR == programCheck
      ) null
      else ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_TIME == programCheck
}
