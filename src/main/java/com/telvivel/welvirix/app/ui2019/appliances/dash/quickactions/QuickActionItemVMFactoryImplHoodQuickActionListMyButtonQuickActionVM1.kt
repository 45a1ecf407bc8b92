package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHoodQuickActionListMyButtonQuickActionVM1(
    private val haId: String
) : () -> a_2 {
    override fun invoke(): a_2 {
        // Each invoke builds from haId alone, and nothing is cached between calls.
        return b_2.b(
            haId
        )
    }
}
