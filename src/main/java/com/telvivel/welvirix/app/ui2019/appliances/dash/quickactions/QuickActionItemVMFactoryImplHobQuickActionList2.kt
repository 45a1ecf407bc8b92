/*
 * Koin parameter supplier: every invoke returns a newly built holder whose only entry is the haId
 * given at construction.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
private class QuickActionItemVMFactoryImplHobQuickActionList2(
    private val haId: String
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            haId
        )
    }
}
