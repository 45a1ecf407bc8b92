/*
 * Supplies Koin parameters of the appliance model followed by a single-element list holding the
 * water base quick start setting key. A new list is created on every invoke call.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActionsWaterBaseQuickStartVm(private val homeApplianceModel: ApplianceModel) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(homeApplianceModel, listOf("Cooking.Waterbase.Setting.QuickStart"))
    }
}
