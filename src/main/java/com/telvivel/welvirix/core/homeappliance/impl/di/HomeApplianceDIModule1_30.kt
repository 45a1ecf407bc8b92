/*
 * Provides EventValueSource as a GetEventUCImpl backed by EventRepo, which
 * HomeApplianceDIModule1_3 builds from HomeApplianceRegistry.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import appliance.events.EventValueSource
import com.telvivel.welvirix.core.homeappliance.impl.repositories.EventRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.event.GetEventUCImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The event level, state, handling and synchronization factories all read EventValueSource, so
 * they depend on this definition.
 */
internal val HomeApplianceDIModule1_30: Function2<Scope, ParametersHolder, EventValueSource> =
    { scope, _ -> GetEventUCImpl(scope.get<EventRepo>()) }
