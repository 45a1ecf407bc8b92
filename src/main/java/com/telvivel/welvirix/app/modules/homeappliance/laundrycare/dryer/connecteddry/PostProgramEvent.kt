/*
 * On click, posts a StartPairingEvent built from three nulls and true to the model's event bus,
 * ignoring the clicked view.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

import android.view.View
import com.telvivel.welvirix.app.event_bus.StartPairingEvent

internal class PostProgramEvent(private val model: ConnectedDryViewModel) : Function1<View, Unit>
{
  override fun invoke(clickedView: View)
  {
    model.eventBus.post(StartPairingEvent(null, null, null, true))
  }
}
