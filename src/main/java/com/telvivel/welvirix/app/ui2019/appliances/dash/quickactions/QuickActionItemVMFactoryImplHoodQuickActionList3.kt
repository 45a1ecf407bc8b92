/*
 * Koin parameter supplier yielding the appliance model at index 0 and the factory's userSettings
 * at index 1, in a new holder per call.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplHoodQuickActionList3(
    private val homeApplianceModel: ApplianceModel,
    private val factory: QuickActionItemVMFactoryImpl
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            homeApplianceModel, factory
                .userSettings
        )
    }
}
