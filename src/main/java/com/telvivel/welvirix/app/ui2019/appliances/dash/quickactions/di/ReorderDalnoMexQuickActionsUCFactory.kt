/*
 * Binds the ReorderDalnoMexQuickActionsUC interface to its Impl, assembling the implementation
 * from five scope-resolved collaborators.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.usecases.ReorderDalnoMexQuickActionsUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.usecases.ReorderDalnoMexQuickActionsUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Returns the Impl behind the use-case interface, so callers depend only on
 * ReorderDalnoMexQuickActionsUC.
 */
internal object ReorderDalnoMexQuickActionsUCFactory : (Scope, ParametersHolder) -> ReorderDalnoMexQuickActionsUC {
    /**
     * Parameters are never read, so any values passed with the request are ignored, and the use
     * case needs no input from the call site.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReorderDalnoMexQuickActionsUC {
        // Each lookup resolves by the type of the Impl's declared constructor parameter.
        return ReorderDalnoMexQuickActionsUCImpl(
            quickActionsSortingManager = scope.get(),
            getApplianceGroupUC = scope.get(),
            isZenbeNoInitializedUC = scope.get(),
            isHolidayModeActiveUC = scope.get(),
            dalnoMexDrareriaStateRepo = scope.get()
        )
    }
}
