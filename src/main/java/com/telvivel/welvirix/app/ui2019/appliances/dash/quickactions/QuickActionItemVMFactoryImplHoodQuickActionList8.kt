/*
 * Koin parameter supplier: each invoke builds a new holder whose only entry is the haId stored at
 * construction.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplHoodQuickActionList8(
    private val haId: String
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            haId
        )
    }
}
