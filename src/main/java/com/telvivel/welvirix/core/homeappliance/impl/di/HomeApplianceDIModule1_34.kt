package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetProgramExecutionUCImpl
import org.koin.core.scope.Scope
import vm.a_2
import programdata.ProgramExecutionSource
import programdata.ProgramSettingSource

/**
 * Execution, option keys and option values all build on ProgramSettingSource.
 */
internal val HomeApplianceDIModule1_34: Function2<Scope, a_2, ProgramExecutionSource> =
  { scope, _ -> GetProgramExecutionUCImpl(scope.get<ProgramSettingSource>()) }
