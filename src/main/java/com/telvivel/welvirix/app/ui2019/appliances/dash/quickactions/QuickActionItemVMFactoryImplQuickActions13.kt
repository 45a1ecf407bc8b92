package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplQuickActions13(
    private val haId: String
) : () -> a_2 {
    override fun invoke(): a_2 {
        // haId is the only captured value and is passed on unchanged.
        return b_2.b(
            haId
        )
    }
}
