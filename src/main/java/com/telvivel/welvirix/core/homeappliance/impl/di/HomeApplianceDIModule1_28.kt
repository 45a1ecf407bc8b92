package com.telvivel.welvirix.core.homeappliance.impl.di

import appliance.events.EventStateSource
import appliance.events.EventValueSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.event.GetEventStateUCImpl
import org.koin.core.scope.Scope
import vm.a_2

/**
 * Callers receive EventStateSource; GetEventStateUCImpl wraps the scope's EventValueSource.
 */
internal val HomeApplianceDIModule1_28: Function2<Scope, a_2, EventStateSource> =
    { scope, _ -> GetEventStateUCImpl(scope.get<EventValueSource>()) }
