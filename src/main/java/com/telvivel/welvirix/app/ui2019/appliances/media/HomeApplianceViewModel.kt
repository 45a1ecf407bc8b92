/*
 * Holds the application and the appliance model that the factory looked up, which can be null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.app.Application
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel

class HomeApplianceViewModel(application: Application, val homeApplianceModel: ApplianceModel?) :
    BaseViewModel(application)
