package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplQuickActions10(
    private val haId: String
) : () -> a_2 {
    override fun invoke(): a_2 {
        // Uses haId alone. A new call to b_2.b runs on every invoke.
        return b_2.b(
            haId
        )
    }
}
