/*
 * Creates DimmingQuickActionVM instances for Koin. The haId String at parameter 0 goes to the view
 * model and also to the dependency in its second slot.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.dimming.DimmingQuickActionVM
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DimmingQuickActionVMFactory :
    Function2<Scope, ParametersHolder, DimmingQuickActionVM> {

    override fun invoke(scope: Scope, params: ParametersHolder): DimmingQuickActionVM {
        val haId: String = params.elementAt(0, String::class)
        // The second argument is resolved with HaIdParametersProvider. Koin calls that provider
        // when it builds the dependency, so the dependency receives this same haId as its
        // parameter 0.
        return DimmingQuickActionVM(
            haId,
            scope.get(parameters = HaIdParametersProvider(haId)),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
