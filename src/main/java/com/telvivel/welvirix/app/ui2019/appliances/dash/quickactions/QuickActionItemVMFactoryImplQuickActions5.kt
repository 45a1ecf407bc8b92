/*
 * Supplies Koin parameters of the appliance model followed by the factory's userSettings.
 * userSettings is read from the factory at each invoke rather than at construction, so a later
 * change to that property shows up in the next holder built.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions5(
        private val homeApplianceModel: ApplianceModel,
        private val factory: QuickActionItemVMFactoryImpl
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(homeApplianceModel, factory.userSettings)
    }
}
