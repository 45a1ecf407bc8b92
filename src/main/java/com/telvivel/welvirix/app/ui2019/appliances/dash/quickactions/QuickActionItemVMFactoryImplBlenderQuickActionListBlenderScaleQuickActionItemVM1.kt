/*
 * Supplies Koin parameters as a function value: each invoke wraps the stored haId in a newly built
 * holder with one entry, found at index 0.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplBlenderQuickActionListBlenderScaleQuickActionItemVM1(
    private val haId: String
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            haId
        )
    }
}
