/*
 * Supplies Koin parameters for an oven quick action: the captured appliance model comes first,
 * then the fixed alarm clock setting key below. Positional lookups depend on this order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions15(private val homeApplianceModel: ApplianceModel) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(homeApplianceModel, "Cooking.Oven.Setting.Cavity.001.AlarmClock")
    }
}
