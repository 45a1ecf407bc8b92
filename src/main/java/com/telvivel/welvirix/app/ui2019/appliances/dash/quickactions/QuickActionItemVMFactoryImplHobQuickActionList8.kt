/*
 * Koin parameter supplier passing the appliance model first and the factory's userSettings second,
 * both placed in a new holder on every invoke.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplHobQuickActionList8(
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
