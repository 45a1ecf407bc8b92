/*
 * Supplies ConnectionTypeSource as a GetApplianceActiveConnectionTypeUCImpl, resolving its single
 * constructor dependency from the Koin scope by type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.ConnectionTypeSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.GetApplianceActiveConnectionTypeUCImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetApplianceActiveConnectionTypeDefinition : Function2<Scope, ParametersHolder, ConnectionTypeSource> {
  /**
   * p2 is ignored, and a missing definition for the dependency makes resolution throw.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ConnectionTypeSource = GetApplianceActiveConnectionTypeUCImpl(p1.get())
}
