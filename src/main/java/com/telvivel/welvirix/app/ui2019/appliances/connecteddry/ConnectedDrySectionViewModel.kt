/*
 * Pairs a fixed section id with a ConnectedDryViewModel built elsewhere and hands that model out
 * unchanged.
 */
package com.telvivel.welvirix.app.ui2019.appliances.connecteddry

import android.app.Application
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry.ConnectedDryViewModel
import com.telvivel.welvirix.app.ui2019.appliances.SectionBaseAndroidViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel

/**
 * homeApplianceModel may be null and goes to the base class as is.
 */
class ConnectedDrySectionViewModel(
    application: Application,
    homeApplianceModel: ApplianceModel?,
    private val connectedDryViewModel: ConnectedDryViewModel
) : SectionBaseAndroidViewModel(application, homeApplianceModel) {
    override val sectionId = "Section.Id.ConnectedDry"

    /**
     * Returns the instance given to the constructor, never a new one, so every caller shares its
     * state.
     */
    fun getConnectedDryViewModel(): ConnectedDryViewModel {
        return connectedDryViewModel
    }
}
