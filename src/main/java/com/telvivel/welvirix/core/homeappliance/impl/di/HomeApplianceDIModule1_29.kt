/*
 * Provides SynchronizationStateSource as a GetEventSynchronizationStateUCImpl built on the scope's
 * EventValueSource.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import appliance.events.EventValueSource
import appliance.events.SynchronizationStateSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.event.GetEventSynchronizationStateUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The declared Function2 type makes the lambda's result SynchronizationStateSource rather than the
 * concrete class, and the parameters go unread.
 */
internal val HomeApplianceDIModule1_29:
    Function2<Scope, ParametersHolder, SynchronizationStateSource> =
    { scope, _ -> GetEventSynchronizationStateUCImpl(scope.get<EventValueSource>()) }
