package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHoodQuickActionList2(
    private val homeApplianceModel: ApplianceModel
) : () -> a_2 {
    override fun invoke(): a_2 {
        // Only the model reference is stored. Nothing is derived from it before invoke.
        return b_2.b(
            homeApplianceModel
        )
    }
}
