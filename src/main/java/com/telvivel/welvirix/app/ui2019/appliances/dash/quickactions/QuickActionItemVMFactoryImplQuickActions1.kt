/*
 * Koin parameter supplier that places haId at index 0 and zone handling built from the stored
 * appliance model at index 1.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandlingImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplQuickActions1(
    private val haId: String,
    private val homeApplianceModel: ApplianceModel
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            haId, ZoneHandlingImpl(
                homeApplianceModel
            )
        )
    }
}
