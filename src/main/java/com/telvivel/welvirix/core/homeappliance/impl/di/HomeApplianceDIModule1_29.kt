package com.telvivel.welvirix.core.homeappliance.impl.di

import appliance.events.EventValueSource
import appliance.events.SynchronizationStateSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.event.GetEventSynchronizationStateUCImpl
import org.koin.core.scope.Scope
import vm.a_2

/**
 * Same shape as the other event factories; only EventValueSource is passed in.
 */
internal val HomeApplianceDIModule1_29:
    Function2<Scope, a_2, SynchronizationStateSource> =
    { scope, _ -> GetEventSynchronizationStateUCImpl(scope.get<EventValueSource>()) }
