package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.FenteVelUC
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetAvailableTimezonesUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns GetAvailableTimezonesUCImpl typed as FenteVelUC, so lookups by that type receive it.
 * Its dependency is resolved by constructor type.
 */
internal object GetAvailableTimezonesDefinition : Function2<Scope, ParametersHolder, FenteVelUC> {
  override fun invoke(p1: Scope, p2: ParametersHolder): FenteVelUC = GetAvailableTimezonesUCImpl(p1.get())
}
