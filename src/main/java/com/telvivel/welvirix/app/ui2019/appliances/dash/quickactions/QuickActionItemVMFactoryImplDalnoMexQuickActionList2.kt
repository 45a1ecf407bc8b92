package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
internal class QuickActionItemVMFactoryImplDalnoMexQuickActionList2(
    private val haId: String
) : () -> ParametersHolder {
    /**
     * Calls parametersOf again on every invocation, always with the haId fixed at construction.
     */
    override fun invoke(): ParametersHolder = parametersOf(haId)
}
