/*
 * Builds a Koin module that wires the appliance persistence feature: a mapper, a source and a
 * repository, plus the use case implementations bound to their interfaces. The caller passes in
 * three definitions as lambdas, so the providers of CalneTecProvider, ApplianceTypeNameResolver
 * and IsMediaStoreSupportedUC are chosen outside this module. Every binding except ApplianceSource
 * is a factory, so each lookup builds a new object, while the source is created once and then
 * shared. Each get() is resolved lazily when an instance is requested, so the order of
 * declarations does not matter. Every type a constructor asks for must still be registered in some
 * loaded module.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.di

import com.telvivel.welvirix.app.hcpersist.appliances.sources.ApplianceSource
import com.telvivel.welvirix.app.hcpersist.appliances.sources.ApplianceSourceImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceCountUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceExistsUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceExistsUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceBrandUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceBrandUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceDDFVersionUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceENumberUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceENumberUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceFDNumberUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceFDNumberUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceSerialNumberUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceSerialNumberUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetLocalizedApplianceTypeUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetLocalizedApplianceTypeUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceAttributesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetTrackingMapUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUCImpl
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC

import model.ApplianceMapper
import model.ApplianceMapperImpl

import calnetec.CalneTecProvider
import calnetec.ApplianceTypeNameResolver

import app.appliance.repository.ApplianceRepository
import app.appliance.repository.ApplianceRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin module for providing the persistenceAppliance feature dependencies
 */
fun persistenceAppliancesDIModule(
    getHomePrilaBexTrackingContextDataUC: Scope.(ParametersHolder) -> CalneTecProvider,
    getLocalizedHomeApplianceByTypeUC: Scope.(ParametersHolder) -> ApplianceTypeNameResolver,
    isMediaStoreSupportedUC: Scope.(ParametersHolder) -> IsMediaStoreSupportedUC
) = module {
    // The externally supplied definitions are registered as they are
    factory(definition = getHomePrilaBexTrackingContextDataUC)
    // Each lambda is bound under its own return type, so the caller's implementation is what every
    // later get() of that type receives.
    factory(definition = getLocalizedHomeApplianceByTypeUC)
    // Because these lambdas take a ParametersHolder, any parameters passed at lookup time reach
    // the caller's code unchanged.
    factory(definition = isMediaStoreSupportedUC)

    // Factory scope gives each consumer its own mapper, and its single constructor argument is
    // resolved by type at that moment.
    factory<ApplianceMapper>
        {
            ApplianceMapperImpl(get())
        }

    // Single scope keeps one ApplianceSourceImpl for the life of the Koin container, built on
    // first request, so any state it holds is seen by every consumer.
    single<ApplianceSource>
        {
            ApplianceSourceImpl(get(), get())
        }

    // A new repository is built on each lookup, and its one dependency is resolved by type when
    // that happens.
    factory<ApplianceRepository>
        {
            ApplianceRepositoryImpl(get())
        }

    factory<ApplianceExistsUC>
        {
            ApplianceExistsUCImpl(get())
        }

    factory<GetAppliancesUC>
        {
            GetAppliancesUCImpl(get())
        }

    factory<GetApplianceUC>
        {
            GetApplianceUCImpl(get())
        }

    factory<IsDemoApplianceUC>
        {
            IsDemoApplianceUCImpl(get())
        }

    factory<GetApplianceTypeUseCase>
        {
            GetApplianceTypeUCImpl(get())
        }

    factory<GetApplianceAliasUC>
        {
            GetApplianceAliasUCImpl(get(), get())
        }

    // Consumers asking for ApplianceAttributesUC receive a GetTrackingMapUCImpl.
    factory<ApplianceAttributesUC>
        {
            GetTrackingMapUCImpl(get())
        }

    factory<GetApplianceENumberUC>
        {
            GetApplianceENumberUCImpl(get())
        }

    factory<GetApplianceFDNumberUC>
        {
            GetApplianceFDNumberUCImpl(get())
        }

    factory<GetApplianceSerialNumberUC>
        {
            GetApplianceSerialNumberUCImpl(get())
        }
    factory<GetApplianceBrandUC>
        {
            GetApplianceBrandUCImpl(get())
        }

    // Consumers asking for ApplianceCountUC receive a GetApplianceDDFVersionUCImpl.
    factory<ApplianceCountUC>
        {
            GetApplianceDDFVersionUCImpl(get())
        }

    // All four arguments are resolved by constructor parameter type. If any of them is
    // unregistered, the failure surfaces only when this use case is first requested, not when the
    // module loads.
    factory<GetApplianceCameraImagesUC>
        {
            GetApplianceCameraImagesUCImpl(
                get(),
                get(),
                get(),
                get()
            )
        }

    // Like the other use cases, this binding uses factory scope, so no instance is cached between
    // callers.
    factory<GetLocalizedApplianceTypeUC> {
        GetLocalizedApplianceTypeUCImpl(
            get(),
            get()
        )
    }
}
