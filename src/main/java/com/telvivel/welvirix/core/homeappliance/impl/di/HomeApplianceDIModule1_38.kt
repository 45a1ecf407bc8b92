/*
 * Provides TypedOptionSource as a GetProgramOptionValueUCImpl built from three lookups:
 * OptionValueSource, OptionFlagSource and ApplianceTypedReader, in that order.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetProgramOptionValueUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.OptionFlagSource
import programdata.OptionValueSource
import programdata.TypedOptionSource

/**
 * OptionValueSource can come from HomeApplianceDIModule1_37, so this lookup reaches down to
 * ProgramSettingSource.
 */
internal val HomeApplianceDIModule1_38: Function2<Scope, ParametersHolder, TypedOptionSource> =
  { scope, _ ->
    GetProgramOptionValueUCImpl(
      scope.get<OptionValueSource>(),
      scope.get<OptionFlagSource>(),
      scope.get<ApplianceTypedReader>()
    )
  }
