package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import vm.a_2
import vm.b_2

/**
 * Passes only the model's appliance haId, not the model, as parameters.
 */
internal class HomeApplianceModelParametersProvider(private val homeApplianceModel: ApplianceModel) : () -> a_2 {
    override fun invoke(): a_2 = b_2.b(homeApplianceModel.appliance.haId)
}
