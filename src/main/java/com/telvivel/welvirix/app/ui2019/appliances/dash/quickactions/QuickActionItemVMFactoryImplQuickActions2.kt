/*
 * Wraps the captured appliance id string in a new Koin ParametersHolder each time invoke runs,
 * with no other values.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplQuickActions2(private val haId: String) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(haId)
    }
}
