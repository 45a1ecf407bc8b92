/*
 * Koin parameter supplier: the stored appliance model is the single entry of the holder each
 * invoke builds, so every call sees the same model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplHoodQuickActionList5(
    private val homeApplianceModel: ApplianceModel
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            homeApplianceModel
        )
    }
}
