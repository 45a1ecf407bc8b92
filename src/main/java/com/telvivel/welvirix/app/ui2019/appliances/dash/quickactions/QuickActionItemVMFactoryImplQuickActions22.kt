/*
 * Supplies four ordered Koin parameters for a cleaning robot quick action: the appliance id, a
 * fixed program key, the options object and the cleaning robot group. The options object is passed
 * itself as a Function0, not the map it returns, so each read of it can produce a fresh map.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions22(private val haId: String) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(
                haId,
                "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanAll",
                QuickActionItemVMFactoryImplQuickActions22Options,
                HomeApplianceGroup.CLEANING_ROBOT
        )
    }
}
