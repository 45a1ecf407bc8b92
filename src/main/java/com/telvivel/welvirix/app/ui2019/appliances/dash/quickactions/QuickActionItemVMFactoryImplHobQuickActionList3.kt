package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHobQuickActionList3(
    private val homeApplianceModel: ApplianceModel
) : () -> a_2 {
    /**
     * Only the model reference is held. Nothing is taken from it until invoke runs.
     */
    override fun invoke(): a_2 {
        return b_2.b(
            homeApplianceModel
        )
    }
}
