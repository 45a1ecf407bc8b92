package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHobQuickActionList5(
    private val homeApplianceModel: ApplianceModel
) : () -> a_2 {
    /**
     * Keeps just the model. Each invoke passes that same reference to b_2.b.
     */
    override fun invoke(): a_2 {
        return b_2.b(
            homeApplianceModel
        )
    }
}
