/*
 * Supplies SettingWriter as a CommandValueWriterImpl whose single dependency Koin resolves by the
 * constructor's parameter type.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.appliance.control.SettingWriter
import com.telvivel.welvirix.core.homeappliance.impl.usecases.commands.CommandValueWriterImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommandValueWriterDefinition : Function2<Scope, ParametersHolder, SettingWriter> {
  /**
   * The lookup parameters in p2 go unused.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): SettingWriter = CommandValueWriterImpl(p1.get())
}
