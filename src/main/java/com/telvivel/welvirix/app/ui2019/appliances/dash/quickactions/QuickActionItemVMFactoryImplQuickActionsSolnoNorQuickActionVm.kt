/*
 * Wraps the captured appliance id string as the sole value of a fresh Koin ParametersHolder on
 * each invoke.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActionsSolnoNorQuickActionVm(private val haId: String) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(haId)
    }
}
