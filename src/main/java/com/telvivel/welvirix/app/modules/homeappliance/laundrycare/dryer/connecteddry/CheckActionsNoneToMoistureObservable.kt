/*
 * Returns true only when the given program check equals CONNECTED_DRY_PROGRAM_CHECK_MOISTURE;
 * every other check value yields false.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

internal object CheckActionsNoneToMoistureObservable : Function1<ConnectedDryProgramCheck, Boolean>
{
  override fun invoke(programCheck: ConnectedDryProgramCheck): Boolean =
      ConnectedDryProgramCheck.CONNECTED_DRY_PROGRAM_CHECK_MOISTURE == programCheck
}
