package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.SaveApplianceUCImpl
import app.homeappliance.ApplianceChangeListener
import org.koin.core.scope.Scope
import vm.a_2

/**
 * Callers reach SaveApplianceUCImpl only as ApplianceChangeListener; its registry is resolved from
 * this scope.
 */
internal object SaveApplianceFactory : (Scope, a_2) -> ApplianceChangeListener {
    override fun invoke(
        scope: Scope,
        params: a_2
    ): ApplianceChangeListener = SaveApplianceUCImpl(
        homeApplianceRegistry = scope.get()
    )
}
