/*
 * Provides ProgramOptionListSource as a GetProgramOptionsKeysUCImpl over the ProgramSettingSource
 * resolved from the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetProgramOptionsKeysUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.ProgramOptionListSource
import programdata.ProgramSettingSource

/**
 * The declared type exposes only ProgramOptionListSource to callers; the ParametersHolder is
 * unread.
 */
internal val HomeApplianceDIModule1_36:
    Function2<Scope, ParametersHolder, ProgramOptionListSource> =
  { scope, _ -> GetProgramOptionsKeysUCImpl(scope.get<ProgramSettingSource>()) }
