/*
 * Forwards each view click, with the clicked view, to the model's navigateToConnectedDryScreen.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

import android.view.View

internal class HandleWasherViewClick(private val model: ConnectedDryViewModel) : Function1<View, Unit>
{
  override fun invoke(view: View)
  {
    model.navigateToConnectedDryScreen(view)
  }
}
