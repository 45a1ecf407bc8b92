/*
 * Supplies Koin parameters: the appliance model captured at construction, then the constant alarm
 * clock setting key below. This is a new holder on each invoke, always in this order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions19(private val homeApplianceModel: ApplianceModel) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(homeApplianceModel, "Cooking.Oven.Setting.Cavity.500.AlarmClock")
    }
}
