/*
 * Supplies ConnectionTypeProvider as a GetApplianceConnectionTypeUCImpl, resolving its one
 * constructor dependency from the scope by type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.ConnectionTypeProvider
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetApplianceConnectionTypeUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetApplianceConnectionTypeDefinition : Function2<Scope, ParametersHolder, ConnectionTypeProvider> {
  /**
   * Lookup parameters in p2 are ignored when building this instance.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ConnectionTypeProvider = GetApplianceConnectionTypeUCImpl(p1.get())
}
