package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import vm.a_2
import vm.b_2

private class QuickActionItemVMFactoryImplCreateToggleQuickActions11(
    private val haId: String,
    private val fmfKey: String
) : () -> a_2 {
    /**
     * Both haId and fmfKey are passed through unchanged on every call, in this order.
     */
    override fun invoke(): a_2 {
        return b_2.b(
            haId, fmfKey
        )
    }
}
