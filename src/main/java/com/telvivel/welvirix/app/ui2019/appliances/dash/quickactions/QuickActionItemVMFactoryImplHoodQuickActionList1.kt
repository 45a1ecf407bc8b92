package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandlingImpl
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHoodQuickActionList1(
    private val haId: String,
    private val homeApplianceModel: ApplianceModel
) : () -> a_2 {
    override fun invoke(): a_2 {
        // A fresh ZoneHandlingImpl is created around the model per call and never reused across
        // items.
        return b_2.b(
            haId, ZoneHandlingImpl(
                homeApplianceModel
            )
        )
    }
}
