/*
 * Creates SmartSilenceModeQuickActionItemVMImpl instances for Koin. The String at parameter 0 is
 * the first constructor argument, and the other eight arguments are filled by type from the scope.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.SmartSilenceModeQuickActionItemVMImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object SmartSilenceModeQuickActionItemVMImplFactory :  Function2<Scope, ParametersHolder, SmartSilenceModeQuickActionItemVMImpl> {

    override fun invoke(scope: Scope, params: ParametersHolder): SmartSilenceModeQuickActionItemVMImpl {
        // None of the eight lookups passes parameters, so each one is resolved from its own
        // definition alone.
        return SmartSilenceModeQuickActionItemVMImpl(
            params.elementAt(0, String::class),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
