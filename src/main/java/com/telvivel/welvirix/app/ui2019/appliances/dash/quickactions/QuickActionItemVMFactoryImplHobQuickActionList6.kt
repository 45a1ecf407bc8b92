package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHobQuickActionList6(
    private val homeApplianceModel: ApplianceModel
) : () -> a_2 {
    /**
     * Holds the model alone. Repeated calls build separate items from the same reference.
     */
    override fun invoke(): a_2 {
        return b_2.b(
            homeApplianceModel
        )
    }
}
