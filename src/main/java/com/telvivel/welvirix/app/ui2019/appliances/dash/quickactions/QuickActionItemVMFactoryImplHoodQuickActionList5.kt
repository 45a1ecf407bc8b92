package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHoodQuickActionList5(
    private val homeApplianceModel: ApplianceModel
) : () -> a_2 {
    override fun invoke(): a_2 {
        // The model is the sole input. The same reference is used on every call.
        return b_2.b(
            homeApplianceModel
        )
    }
}
