package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandlingImpl
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHobQuickActionList1(
    private val haId: String,
    private val homeApplianceModel: ApplianceModel
) : () -> a_2 {
    override fun invoke(): a_2 {
        // Each call wraps the model in a new ZoneHandlingImpl, so items built here never share one
        // zone handler.
        return b_2.b(
            haId, ZoneHandlingImpl(
                homeApplianceModel
            )
        )
    }
}
