package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.HaFlagResultSource
import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetCurrentProgramUCImpl
import org.koin.core.scope.Scope
import vm.a_2
import programdata.StringResultSource

/**
 * Constructor order matters: ApplianceTypedReader first, then HaFlagResultSource; both come from
 * this scope.
 */
internal val HomeApplianceDIModule1_25: Function2<Scope, a_2, StringResultSource> =
  { scope, _ ->
    GetCurrentProgramUCImpl(
      scope.get<ApplianceTypedReader>(),
      scope.get<HaFlagResultSource>()
    )
  }
