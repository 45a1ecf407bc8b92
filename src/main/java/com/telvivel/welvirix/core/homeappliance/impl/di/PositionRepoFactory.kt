package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PositionRepo
import com.telvivel.welvirix.core.homeappliance.impl.repositories.SortedAppliancesRepoImpl
import org.koin.core.scope.Scope
import vm.a_2

/**
 * Five lookups resolve in argument order from one scope; the function type presents the result as
 * PositionRepo.
 */
internal object PositionRepoFactory : (Scope, a_2) -> PositionRepo {
    override fun invoke(
        scope: Scope,
        params: a_2
    ) = SortedAppliancesRepoImpl(
        keyValueStore = scope.get(),
        getAccountIdUseCase = scope.get(),
        getApplianceAliasUseCase = scope.get(),
        fenteVelSource = scope.get(),
        trackActionUC = scope.get()
    )
}
