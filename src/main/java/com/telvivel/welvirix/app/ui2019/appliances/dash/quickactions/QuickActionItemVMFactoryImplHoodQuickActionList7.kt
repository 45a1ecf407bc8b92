package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHoodQuickActionList7(
    private val homeApplianceModel: ApplianceModel
) : () -> a_2 {
    override fun invoke(): a_2 {
        // The key literal is passed beside the model. Changing it alters only items from this
        // holder.
        return b_2.b(
            homeApplianceModel,
            "BSH.Common.Setting.AlarmClock"
        )
    }
}
