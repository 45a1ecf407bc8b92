/*
 * Each invoke returns a new ParametersHolder with two values: the appliance model, then the
 * constant alarm clock setting key below. Keep this order for positional parameter access.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions17(private val homeApplianceModel: ApplianceModel) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(homeApplianceModel, "Cooking.Oven.Setting.Cavity.230.AlarmClock")
    }
}
