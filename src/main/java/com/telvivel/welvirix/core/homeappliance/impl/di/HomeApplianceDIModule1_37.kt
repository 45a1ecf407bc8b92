/*
 * Provides OptionValueSource as a GetProgramOptionUCImpl that wraps the scope's
 * ProgramSettingSource.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetProgramOptionUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.OptionValueSource
import programdata.ProgramSettingSource

/**
 * HomeApplianceDIModule1_38 resolves this OptionValueSource as its first dependency.
 */
internal val HomeApplianceDIModule1_37: Function2<Scope, ParametersHolder, OptionValueSource> =
  { scope, _ -> GetProgramOptionUCImpl(scope.get<ProgramSettingSource>()) }
