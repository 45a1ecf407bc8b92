package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandlingImpl
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplQuickActions1(
    private val haId: String,
    private val homeApplianceModel: ApplianceModel
) : () -> a_2 {
    override fun invoke(): a_2 {
        // A new ZoneHandlingImpl wraps the model each time. Zone handlers are not shared between
        // calls.
        return b_2.b(
            haId, ZoneHandlingImpl(
                homeApplianceModel
            )
        )
    }
}
