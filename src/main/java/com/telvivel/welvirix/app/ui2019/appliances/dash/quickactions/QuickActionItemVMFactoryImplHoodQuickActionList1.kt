/*
 * Koin parameter supplier that puts haId at index 0 and, at index 1, zone handling wrapped around
 * the stored appliance model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandlingImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplHoodQuickActionList1(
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
