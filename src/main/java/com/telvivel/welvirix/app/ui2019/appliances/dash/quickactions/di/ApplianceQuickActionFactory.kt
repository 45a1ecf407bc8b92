/*
 * Creates the quick action section view model from a repository and a display-finished stream,
 * both passed as Koin parameters. The remaining arguments are resolved from the scope by type, and
 * callers receive the result as the QuickActionSectionVM supertype.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ApplianceQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QuickActionRepository
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QuickActionSectionVM
import org.koin.core.scope.Scope
import rx.Observable
import org.koin.core.parameter.ParametersHolder

internal class ApplianceQuickActionFactory : Function2<Scope, ParametersHolder, QuickActionSectionVM> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuickActionSectionVM {

        val repository = parameters.elementAt<QuickActionRepository>(0, QuickActionRepository::class)
        // The String element type is erased at runtime, so it is not checked here, and a stream of
        // another type fails only when its items are used.
        val displayFinished = parameters.elementAt<Observable<String>>(1, Observable::class)
        // The last constructor parameter is left at its default value.
        return ApplianceQuickActionVM(
                displayFinished, repository, scope.get(), scope.get()
        )

    }

    companion object { val instance = ApplianceQuickActionFactory() }
}
