package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import vm.a_2
import vm.b_2

/**
 * Only haId is captured. The item is created when invoke runs, not when this holder is built.
 */
private class QuickActionItemVMFactoryImplBlenderQuickActionListBlenderScaleQuickActionItemVM1(
    private val haId: String
) : () -> a_2 {
    override fun invoke(): a_2 {
        return b_2.b(
            haId
        )
    }
}
