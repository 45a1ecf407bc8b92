/*
 * Koin parameter supplier: each invoke builds a new holder with the stored haId as its one and
 * only entry.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplQuickActions13(
    private val haId: String
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            haId
        )
    }
}
