package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import vm.a_2
import vm.b_2

internal class QuickActionItemVMFactoryImplDalnoMexQuickActionList2(
    private val haId: String
) : () -> a_2 {
    /**
     * Calls b_2.b again on every invocation, always with the haId fixed at construction.
     */
    override fun invoke(): a_2 = b_2.b(haId)
}
