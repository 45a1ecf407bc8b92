package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepoImpl
import org.koin.core.scope.Scope
import vm.a_2

/**
 * Callers see only PropertyRepo; PropertyRepoImpl and its homeApplianceSource stay behind this
 * factory.
 */
internal object PropertyRepoFactory : (Scope, a_2) -> PropertyRepo {
    override fun invoke(
        scope: Scope,
        params: a_2
    ): PropertyRepo = PropertyRepoImpl(
        homeApplianceSource = scope.get()
    )
}
