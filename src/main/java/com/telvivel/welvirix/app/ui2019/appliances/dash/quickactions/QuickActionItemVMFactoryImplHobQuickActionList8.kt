package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHobQuickActionList8(
    private val homeApplianceModel: ApplianceModel,
    private val factory: QuickActionItemVMFactoryImpl
) : () -> a_2 {
    override fun invoke(): a_2 {
        // Settings come from getUserSettings at call time. The factory reference is kept only for
        // this lookup.
        return b_2.b(
            homeApplianceModel, QuickActionItemVMFactoryImpl.getUserSettings(
                factory
            )
        )
    }
}
