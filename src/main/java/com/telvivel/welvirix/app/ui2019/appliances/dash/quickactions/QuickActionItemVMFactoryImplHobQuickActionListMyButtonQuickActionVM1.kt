/*
 * Supplies Koin parameters lazily: each invoke creates a holder whose one entry is the haId
 * captured at construction.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplHobQuickActionListMyButtonQuickActionVM1(
    private val haId: String
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            haId
        )
    }
}
