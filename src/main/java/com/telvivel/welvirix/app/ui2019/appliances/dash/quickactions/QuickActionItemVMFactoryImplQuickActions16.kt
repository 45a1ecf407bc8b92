/*
 * Builds Koin parameters from the captured appliance model followed by a hard-coded alarm clock
 * setting key. The order of the two values must match how the receiving definition reads them.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions16(private val homeApplianceModel: ApplianceModel) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(homeApplianceModel, "Cooking.Oven.Setting.Cavity.140.AlarmClock")
    }
}
