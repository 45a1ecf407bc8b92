package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplQuickActions12(
    private val homeApplianceModel: ApplianceModel
) : () -> a_2 {
    override fun invoke(): a_2 {
        // The model is the only argument. Each call builds another item from it.
        return b_2.b(
            homeApplianceModel
        )
    }
}
