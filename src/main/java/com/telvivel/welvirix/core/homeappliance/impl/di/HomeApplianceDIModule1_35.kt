/*
 * Provides OptionStringSource as a GetProgramWithAnyOptionUCImpl built on ProgramRepo, unlike its
 * sibling program factories, which read ProgramSettingSource.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ProgramRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.GetProgramWithAnyOptionUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import programdata.OptionStringSource

/**
 * A new instance is made on each call; the parameters argument is ignored.
 */
internal val HomeApplianceDIModule1_35: Function2<Scope, ParametersHolder, OptionStringSource> =
  { scope, _ -> GetProgramWithAnyOptionUCImpl(scope.get<ProgramRepo>()) }
