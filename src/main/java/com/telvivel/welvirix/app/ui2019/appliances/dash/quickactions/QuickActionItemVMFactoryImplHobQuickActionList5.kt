package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplHobQuickActionList5(
    private val homeApplianceModel: ApplianceModel
) : () -> ParametersHolder {
    /**
     * Keeps just the model. Each invoke passes that same reference to parametersOf.
     */
    override fun invoke(): ParametersHolder {
        return parametersOf(
            homeApplianceModel
        )
    }
}
