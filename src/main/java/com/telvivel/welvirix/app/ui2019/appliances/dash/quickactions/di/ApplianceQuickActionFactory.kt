package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ApplianceQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QuickActionRepository
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QuickActionSectionVM
import org.koin.core.scope.Scope
import rx.e_2
import vm.a_2
import kotlin.jvm.functions.Function2

/**
 * Registered under QuickActionSectionVM while building ApplianceQuickActionVM, so callers must
 * resolve the section type.
 */
internal class ApplianceQuickActionFactory : Function2<Scope, a_2, QuickActionSectionVM> {
    override fun invoke(scope: Scope, parameters: a_2): QuickActionSectionVM {

        val repository = parameters.g<QuickActionRepository>(0, QuickActionRepository::class)
        // Read second but passed first to the constructor. Keep the index order and the argument
        // order separate when editing.
        val displayFinished = parameters.g<e_2<*>>(1, e_2::class)
        // The last constructor parameter is left at its default value.
        return ApplianceQuickActionVM(
                displayFinished, repository, scope.get(), scope.get()
        )

    }

    companion object { val instance = ApplianceQuickActionFactory() }
}
