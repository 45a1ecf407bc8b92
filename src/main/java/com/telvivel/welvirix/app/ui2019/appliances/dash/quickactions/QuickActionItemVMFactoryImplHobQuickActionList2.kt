package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHobQuickActionList2(
    private val haId: String
) : () -> a_2 {
    /**
     * Each call builds a new item from haId alone. No result is kept between calls.
     */
    override fun invoke(): a_2 {
        return b_2.b(
            haId
        )
    }
}
