/*
 * Provides EventStateSource as a GetEventStateUCImpl wrapping the EventValueSource resolved from
 * the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import appliance.events.EventStateSource
import appliance.events.EventValueSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.event.GetEventStateUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Resolution runs from EventStateSource to EventValueSource, then to EventRepo via
 * HomeApplianceDIModule1_30.
 */
internal val HomeApplianceDIModule1_28: Function2<Scope, ParametersHolder, EventStateSource> =
    { scope, _ -> GetEventStateUCImpl(scope.get<EventValueSource>()) }
