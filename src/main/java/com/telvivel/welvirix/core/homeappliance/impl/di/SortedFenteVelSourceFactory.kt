/*
 * Constructs SortedFenteVelSource from a GetAppliancesIdsUseCase and a PositionRepo resolved from
 * the Koin scope, and returns it typed as LanguageSource.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import applianceusecases.GetAppliancesIdsUseCase
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PositionRepo
import language.LanguageSource
import app.appliances.order.SortedFenteVelSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SortedFenteVelSourceFactory : Function2<Scope, ParametersHolder, LanguageSource> {
    /**
     * Callers therefore see only the LanguageSource interface. The use case is resolved before the
     * position repository.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LanguageSource =
        SortedFenteVelSource(
            p1.get(GetAppliancesIdsUseCase::class),
            p1.get(PositionRepo::class)
        )
}
