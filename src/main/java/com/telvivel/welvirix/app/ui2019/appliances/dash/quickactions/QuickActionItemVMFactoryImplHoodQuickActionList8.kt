package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHoodQuickActionList8(
    private val haId: String
) : () -> a_2 {
    override fun invoke(): a_2 {
        // Only haId is captured. Items are built on demand from it.
        return b_2.b(
            haId
        )
    }
}
