/*
 * Supplies three ordered Koin parameters for a dishwasher quick action: the appliance id, the
 * fixed silence-on-demand option key, and the dishwasher appliance group.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions25(private val haId: String) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(haId, "Dishcare.Dishwasher.Option.SilenceOnDemand", HomeApplianceGroup.DISHWASHER)
    }
}
