package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplQuickActions10(
    private val haId: String
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Uses haId alone. A new call to parametersOf runs on every invoke.
        return parametersOf(
            haId
        )
    }
}
