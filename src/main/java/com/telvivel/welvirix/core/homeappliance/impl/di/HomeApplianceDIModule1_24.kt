/*
 * Builds the CommandSource as a GetCommandUCImpl, passing it the StatusRepo that Koin resolves
 * from the given scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.appliance.control.CommandSource
import com.telvivel.welvirix.core.homeappliance.impl.repositories.StatusRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.commands.GetCommandUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Each call of this lambda constructs a fresh instance, and the parameters argument is unused.
 */
internal val HomeApplianceDIModule1_24: Function2<Scope, ParametersHolder, CommandSource> =
  { scope, _ -> GetCommandUCImpl(scope.get<StatusRepo>()) }
