/*
 * Koin parameter supplier holding a single appliance model reference; each invoke returns a new
 * holder with that model as its only value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplHoodQuickActionList2(
    private val homeApplianceModel: ApplianceModel
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            homeApplianceModel
        )
    }
}
