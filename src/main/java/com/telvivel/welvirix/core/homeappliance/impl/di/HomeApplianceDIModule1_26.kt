/*
 * Provides EventHandlingSource by wrapping the scope's EventValueSource in a
 * GetEventHandlingUCImpl.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import appliance.events.EventHandlingSource
import appliance.events.EventValueSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.event.GetEventHandlingUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Needs an EventValueSource definition, which HomeApplianceDIModule1_30 can supply through
 * GetEventUCImpl.
 */
internal val HomeApplianceDIModule1_26: Function2<Scope, ParametersHolder, EventHandlingSource> =
    { scope, _ -> GetEventHandlingUCImpl(scope.get<EventValueSource>()) }
