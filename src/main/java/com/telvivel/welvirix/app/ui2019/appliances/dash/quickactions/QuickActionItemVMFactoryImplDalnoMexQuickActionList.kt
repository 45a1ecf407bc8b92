/*
 * Supplies Koin parameters holding just the captured appliance id string, building a fresh
 * ParametersHolder on every invoke.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder

internal class QuickActionItemVMFactoryImplDalnoMexQuickActionList(private val haId: String) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(haId)
    }
}
