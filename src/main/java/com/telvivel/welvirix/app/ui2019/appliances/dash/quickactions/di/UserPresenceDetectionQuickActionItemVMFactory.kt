/*
 * Creates UserPresenceDetectionQuickActionItemVM instances for Koin. The caller supplies one
 * String as parameter 0, and the other eight constructor arguments are fetched from the scope by
 * their declared types.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.UserPresenceDetectionQuickActionItemVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object UserPresenceDetectionQuickActionItemVMFactory :  Function2<Scope, ParametersHolder, UserPresenceDetectionQuickActionItemVM> {

    override fun invoke(scope: Scope, params: ParametersHolder): UserPresenceDetectionQuickActionItemVM {
        // Arguments are evaluated left to right, so parameter 0 is read before any of the scope
        // lookups run.
        return UserPresenceDetectionQuickActionItemVM(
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
