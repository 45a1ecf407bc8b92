package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.FenteVelProvider
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetCookingFenteVelUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the FenteVelProvider via GetCookingFenteVelUCImpl. The constructor dependency
 * is inferred from its parameter type and resolved here.
 */
internal object GetCookingFenteVelDefinition : Function2<Scope, ParametersHolder, FenteVelProvider> {
  override fun invoke(p1: Scope, p2: ParametersHolder): FenteVelProvider = GetCookingFenteVelUCImpl(p1.get())
}
