/*
 * Turns an ApplianceModel into Koin parameters that hold only its applianceInformation.identifier.
 * A definition reading parameter 0 therefore receives the identifier, not the model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
internal class HomeApplianceModelParametersProvider(private val homeApplianceModel: ApplianceModel) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(homeApplianceModel.applianceInformation.identifier)
}
