/*
 * Creates the go-home quick action view model from an appliance identifier passed at Koin
 * parameter index 0.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.GoHomeQuickActionVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class GoHomeQuickActionFactory : Function2<Scope, ParametersHolder, GoHomeQuickActionVM> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoHomeQuickActionVM {

        val applianceId = parameters.elementAt<String>(0, String::class)
        // The ten scope.get calls carry no type arguments, so each dependency type is inferred
        // from the constructor parameter in that position, and reordering the constructor changes
        // what is looked up.
        return GoHomeQuickActionVM(
                applianceId, scope.get(), scope.get(), scope.get(), scope.get(),
                scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get() )

    }

    companion object { val instance = GoHomeQuickActionFactory() }
}
