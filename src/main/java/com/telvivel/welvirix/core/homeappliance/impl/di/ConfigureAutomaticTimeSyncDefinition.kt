/*
 * Supplies HaIdListener as a ConfigureAutomaticTimeSyncUCImpl with six dependencies resolved from
 * the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.feature.timesync.usecases.ConfigureAutomaticTimeSyncUCImpl
import listeners.HaIdListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigureAutomaticTimeSyncDefinition : Function2<Scope, ParametersHolder, HaIdListener> {
    /**
     * Each get() takes its type from the constructor parameter in that position, so these calls
     * follow the constructor's order; p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HaIdListener = ConfigureAutomaticTimeSyncUCImpl(
      p1.get(),
      p1.get(),
      p1.get(),
      p1.get(),
      p1.get(),
      p1.get(),
    )
}
