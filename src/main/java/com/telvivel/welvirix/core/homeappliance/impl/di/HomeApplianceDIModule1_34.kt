/*
 * Provides ProgramExecutionSource as a GetProgramExecutionUCImpl that wraps the scope's
 * ProgramSettingSource.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetProgramExecutionUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.ProgramExecutionSource
import programdata.ProgramSettingSource

/**
 * ProgramSettingSource also backs the option-key and option factories in this package.
 */
internal val HomeApplianceDIModule1_34: Function2<Scope, ParametersHolder, ProgramExecutionSource> =
  { scope, _ -> GetProgramExecutionUCImpl(scope.get<ProgramSettingSource>()) }
