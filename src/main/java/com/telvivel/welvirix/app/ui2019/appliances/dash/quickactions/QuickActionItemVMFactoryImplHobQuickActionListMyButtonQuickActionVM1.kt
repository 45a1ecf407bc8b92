package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplHobQuickActionListMyButtonQuickActionVM1(
    private val haId: String
) : () -> a_2 {
    /**
     * Builds from haId only. Nothing else from the caller reaches the item.
     */
    override fun invoke(): a_2 {
        return b_2.b(
            haId
        )
    }
}
