/*
 * Supplies PositionRepo as a SortedAppliancesRepoImpl built from five scope lookups.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PositionRepo
import com.telvivel.welvirix.core.homeappliance.impl.repositories.SortedAppliancesRepoImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object PositionRepoFactory : (Scope, ParametersHolder) -> PositionRepo {
    /**
     * Every get() is typed by the constructor parameter at its position. Koin throws if any of the
     * five has no definition reachable from this scope.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = SortedAppliancesRepoImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
