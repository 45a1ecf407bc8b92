package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.EventRepo
import com.telvivel.welvirix.core.homeappliance.impl.repositories.EventRepoImpl
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Koin resolves HomeApplianceRegistry from this scope; the ParametersHolder argument is never read.
 */
internal val HomeApplianceDIModule1_3: Function2<Scope, ParametersHolder, EventRepo> =
    { scope, _ -> EventRepoImpl(scope.get<HomeApplianceRegistry>()) }
