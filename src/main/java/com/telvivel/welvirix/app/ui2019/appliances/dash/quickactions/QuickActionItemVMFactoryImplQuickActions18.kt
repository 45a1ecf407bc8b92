/*
 * Builds Koin parameters pairing the captured appliance model with the fixed alarm clock setting
 * key below. The model stays first and the key second on every call.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions18(private val homeApplianceModel: ApplianceModel) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(homeApplianceModel, "Cooking.Oven.Setting.Cavity.340.AlarmClock")
    }
}
