/*
 * Provides EventLevelSource as a GetEventLevelUCImpl over the scope's EventValueSource, the same
 * input the handling and state factories use.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import appliance.events.EventLevelSource
import appliance.events.EventValueSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.event.GetEventLevelUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The lambda ignores its parameters and builds a new object on every call.
 */
internal val HomeApplianceDIModule1_27: Function2<Scope, ParametersHolder, EventLevelSource> =
    { scope, _ -> GetEventLevelUCImpl(scope.get<EventValueSource>()) }
