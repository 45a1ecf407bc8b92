/*
 * Supplies Koin parameters with just the appliance model captured at construction. A new
 * ParametersHolder is built on each invoke call.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions6(private val homeApplianceModel: ApplianceModel) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(homeApplianceModel)
    }
}
