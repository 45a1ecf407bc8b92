/*
 * Maps controller reachability and a status key to a ConnectedDryState through stateByStatusKey.
 * On the program-available state, it pushes the model's current program check value into its
 * subject again, so observers receive it once more.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

internal class ConnectedDryStateCombiner(private val model: ConnectedDryViewModel) : Function2<Boolean?, String?, ConnectedDryState>
{
  override fun invoke(controllerReachable: Boolean?, statusKey: String?): ConnectedDryState
  {
    val state: ConnectedDryState =
        if (controllerReachable == true && statusKey in stateByStatusKey)
            stateByStatusKey.getOrElse(statusKey, { ConnectedDryState.CONNECTED_DRY_STATE_ERROR })
        else ConnectedDryState.CONNECTED_DRY_STATE_ERROR

    // Re-emit the current program check value when the program is available
    if (ConnectedDryState.CONNECTED_DRY_STATE_PROGRAM_AVAILABLE == state)
    {
      model.programCheckSubject.onNext(model.programCheckSubject.value)
    }

    return state
  }
}
