/*
 * Yields null for a non-available state, a null check, DONE or ERROR. Otherwise it returns true
 * when the check's enum ordinal is at or after CAPACITY's, so CAPACITY and later-declared checks
 * give true.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

internal object ProgramAnalyzingCapacityTextVisible :
    Function2<ConnectedDryState, ConnectedDryProgramCheck?, Boolean?>
{
  override fun invoke(connectedDryState: ConnectedDryState, programCheck: ConnectedDryProgramCheck?): Boolean? =
      if (ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE != connectedDryState
          || null == programCheck
          || ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_DONE == programCheck
          || ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_ERROR == programCheck
      ) null
      else programCheck.ordinal >= ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_CAPACITY.ordinal
}
