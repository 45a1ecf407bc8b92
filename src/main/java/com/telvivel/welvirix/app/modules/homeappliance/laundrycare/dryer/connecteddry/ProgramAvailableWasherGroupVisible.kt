/*
 * True only when programAvailable is true and a controller is present; a null controller gives
 * false even while a program is available, and the controller is otherwise unused.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel

internal object ProgramAvailableWasherGroupVisible :
    Function2<Boolean, HomeApplianceController<HomeApplianceViewModel>?, Boolean>
{
  override fun invoke(programAvailable: Boolean, controller: HomeApplianceController<HomeApplianceViewModel>?): Boolean =
      programAvailable
          && null != controller
}
