package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.IsUnsupportedApplianceUCImpl
import app.homeappliance.HaFlagProvider
import org.koin.core.scope.Scope
import vm.a_2

/**
 * The explicit type argument makes Koin resolve HomeApplianceRegistry by that type, not by
 * inference.
 */
internal object IsUnsupportedApplianceFactory : (Scope, a_2) -> HaFlagProvider {
    override fun invoke(scope: Scope, params: a_2): HaFlagProvider =
        IsUnsupportedApplianceUCImpl(scope.get<HomeApplianceRegistry>())
}
