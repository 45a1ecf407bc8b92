/*
 * Builds a new Koin ParametersHolder on each invoke, holding haId first and fmfKey second, so a
 * consumer reading by index gets haId at 0 and fmfKey at 1.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplCreateToggleQuickActions11(
    private val haId: String,
    private val fmfKey: String
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            haId, fmfKey
        )
    }
}
