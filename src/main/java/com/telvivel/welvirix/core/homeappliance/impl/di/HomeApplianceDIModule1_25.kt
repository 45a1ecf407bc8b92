/*
 * Supplies StringResultSource as a GetCurrentProgramUCImpl built from two scope lookups: first an
 * ApplianceTypedReader, then a HaFlagResultSource, in constructor order.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.HaFlagResultSource
import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetCurrentProgramUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.StringResultSource

/**
 * If either dependency has no Koin definition, scope.get throws and no instance is created.
 */
internal val HomeApplianceDIModule1_25: Function2<Scope, ParametersHolder, StringResultSource> =
  { scope, _ ->
    GetCurrentProgramUCImpl(
      scope.get<ApplianceTypedReader>(),
      scope.get<HaFlagResultSource>()
    )
  }
