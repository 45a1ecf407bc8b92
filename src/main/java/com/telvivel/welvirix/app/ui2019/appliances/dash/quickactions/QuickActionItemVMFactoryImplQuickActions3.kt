/*
 * Supplies Koin parameters with only the captured appliance model. No setting key or option is
 * added, and each invoke builds a new holder.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions3(private val homeApplianceModel: ApplianceModel) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(homeApplianceModel)
    }
}
