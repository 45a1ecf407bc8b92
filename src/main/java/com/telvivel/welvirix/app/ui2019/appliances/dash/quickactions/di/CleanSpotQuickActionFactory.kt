/*
 * Creates a CleanSpotQuickActionVM from one positional String parameter plus eleven dependencies
 * taken from the Koin scope, each typed by the constructor parameter it fills.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.CleanSpotQuickActionVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory for [CleanSpotQuickActionVM]; expects the appliance id as first parameter. */
object CleanSpotQuickActionFactory : (Scope, ParametersHolder) -> CleanSpotQuickActionVM {
    override fun invoke(scope: Scope, params: ParametersHolder): CleanSpotQuickActionVM {
        // Resolution fails if index 0 is absent or not a String, so callers must put the id first,
        // as ParametersFactory does with parametersOf(haId).
        val haId = params.elementAt<String>(0, String::class)

        return CleanSpotQuickActionVM(
            haId,
            scope.get(),
            scope.get(),
            scope.get(),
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
