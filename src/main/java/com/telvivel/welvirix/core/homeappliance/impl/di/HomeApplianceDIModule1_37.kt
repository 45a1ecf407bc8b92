package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetProgramOptionUCImpl
import org.koin.core.scope.Scope
import vm.a_2
import programdata.OptionValueSource
import programdata.ProgramSettingSource

/**
 * HomeApplianceDIModule1_38 consumes this OptionValueSource when building TypedOptionSource.
 */
internal val HomeApplianceDIModule1_37: Function2<Scope, a_2, OptionValueSource> =
  { scope, _ -> GetProgramOptionUCImpl(scope.get<ProgramSettingSource>()) }
